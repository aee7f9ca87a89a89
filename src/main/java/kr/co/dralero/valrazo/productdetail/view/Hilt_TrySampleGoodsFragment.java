/*
 * Makes TrySampleGoodsFragment, a BaseFragment, injectable. On attach, super runs first, a
 * ContextWrapper is built around the framework context if none exists, and inject() passes the
 * fragment to the component cast as TrySampleGoodsFragmentInjector. componentManager() creates
 * that component's manager once under componentLock; getContext() returns the wrapper, and the
 * inflater and view model factory go through Hilt.
 */
package kr.co.dralero.valrazo.productdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** Hilt base of TrySampleGoodsFragment: wraps the context and injects the fragment on attach. */
public abstract class Hilt_TrySampleGoodsFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    /**
     * Captured from the first attached context along with the wrapper; while still false,
     * getContext() reports null without a framework context.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Both onAttach overloads call inject(); after the first run this flag makes them skip the
     * component.
     */
    public boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // Created inside the lock only if still null, so concurrent first calls share
                    // one manager.
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            // Set ahead of the cast, so a component not implementing
            // TrySampleGoodsFragmentInjector throws once and inject() stays a no-op afterwards.
            this.injected = true;
            ((TrySampleGoodsFragmentInjector) generatedComponent()).injectTrySampleGoodsFragment((TrySampleGoodsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: with no framework context and the flag false the result is null; with the flag
        // true a wrapper from an earlier attach is still returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Injecting in onAttach means the fields are set before the fragment's onCreate runs.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext leaves the default inflater unchanged. Only the returned clone uses the
        // context from FragmentComponentManager.createContextWrapper.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes on the first attach, while no wrapper exists, or when FragmentComponentManager.findActivity of the wrapper is
        // this same activity.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Keeps a wrapper that passed the check; builds one only if this is the first attach.
        initializeComponentContext();
        inject();
    }
}
