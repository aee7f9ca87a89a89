/*
 * Makes ProductMappedGoodsFragment, a ProductActionSheet subclass, injectable on attach. Both
 * onAttach overloads run super, create the ContextWrapper once from the framework context and call
 * inject(), which hands the instance to the component cast as TrySampleGoodsInjector. The
 * component itself is created lazily under componentLock, and the wrapper is what getContext()
 * returns.
 */
package kr.co.dralero.valrazo.productdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** Hilt base of ProductMappedGoodsFragment: wraps the context and injects the sheet on attach. */
public abstract class HiltFragmentBase extends ProductActionSheet implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    /**
     * Defaults to false and is assigned only in initializeComponentContext, together with the
     * wrapper, from that attach's context.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Lets inject() run its body once per instance, although each attach and each onAttach
     * overload calls it.
     */
    public boolean injected = false;

    private void initializeComponentContext() {
        // Null only before the first attach; afterwards the first wrapper is kept even if the
        // fragment attaches again.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Inner check under componentLock stops a second thread from replacing a manager
                // another thread just created.
                if (this.componentManager == null) {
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
            // Flag first, then the call: an exception from the cast or from
            // injectProductMappedGoodsFragment leaves injected true, so it is not retried.
            this.injected = true;
            ((TrySampleGoodsInjector) generatedComponent()).injectProductMappedGoodsFragment((ProductMappedGoodsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: a fragment not yet attached has no framework context and the flag is still
        // false, so null is returned; once the flag is true, a null framework context no longer
        // blocks the wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lookups through the default factory on this fragment reach Hilt's fragment factory,
        // which receives super's factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext yields a new inflater using FragmentComponentManager.createContextWrapper's context; the one from super is not
        // changed.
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
        // Holds when no wrapper exists yet, or when FragmentComponentManager.findActivity of the wrapper is the activity being
        // attached.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
