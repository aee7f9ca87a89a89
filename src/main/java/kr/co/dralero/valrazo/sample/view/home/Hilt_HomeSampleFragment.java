/*
 * Adds Hilt injection to a fragment that extends ProductActionSheet. Either onAttach overload
 * builds a context wrapper once and then calls inject. inject fills the fields through
 * SampleFragmentGeneratedInjector, using a lazily created FragmentComponentManager. getContext and
 * onGetLayoutInflater hand out wrapped contexts instead of the raw host context. The fields
 * contextWrapper, disableGetContextFix and injected are shared by these methods and set on the
 * first attach.
 */
package kr.co.dralero.valrazo.sample.view.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.productdetail.view.ProductActionSheet;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_HomeSampleFragment extends ProductActionSheet implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Null until the first attach or getContext call creates it; reused after that.
     */
    public ContextWrapper contextWrapper;

    /**
     * Read by getContext and captured at the same moment the wrapper is built.
     */
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManagerCache;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;


    /**
     * Acts only while contextWrapper is null, so later calls keep the first wrapper and flag.
     */
    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the volatile read skips the lock after creation, and the second
     * check prevents a duplicate manager.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The flag is set before the injector call, so when both onAttach overloads run, only the
     * first one injects.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((SampleFragmentGeneratedInjector) generatedComponent()).injectSampleFragment((RelatedGoodsDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Without an attached context, null is returned unless the context fix is disabled
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // Builds the wrapper before inject, because the component context comes from that wrapper.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // cloneInContext returns a new inflater, so the superclass inflater is unchanged. Views
        // inflated through the returned inflater get the wrapped context.
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes on the first attach, when there is no wrapper yet, or when the stored wrapper
        // resolves to this same activity. Otherwise it throws IllegalStateException, because the
        // old wrapper and component would still point at the previous activity.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
