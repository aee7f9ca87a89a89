/*
 * Hilt base for FirstPurchaseDealGoodsDetailEntranceFragment. Attaching wraps the host context
 * with FragmentComponentManager.createContextWrapper, then injects once through
 * GoodsDetailEntranceInjector. contextWrapper holds that wrapper for getContext. The lazily locked
 * componentManager supplies generatedComponent and the component that inject casts. Each onAttach
 * overload repeats the same steps in the same order, and the injected and contextWrapper checks
 * make the second run do nothing.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

public abstract class Hilt_FirstPurchaseDealGoodsDetailEntranceFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    /**
     * Taken from FragmentGetContextFix on first wrapper creation. It decides whether getContext
     * may still hand out the wrapper once the base context is null.
     */
    public boolean disableGetContext;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes on the first attach, when there is no wrapper. Later it passes only if the stored
        // wrapper's activity is the same one now attaching; otherwise it fails with the message
        // below.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Set in the same branch as the wrapper, so it is read at most once for the fragment's
            // life.
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: while detached, super.getContext() is null. With disableGetContext false the
        // result is null; with true the stored wrapper is returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // The outer check avoids the lock after setup. The inner check, taken under
        // componentManagerLock, stops two racing threads from both creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager for this fragment.
     */
    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater gives inflated views the context from FragmentComponentManager.createContextWrapper rather than the
        // original one.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // Marked before injecting, so a repeated onAttach is a no-op.
            injected = true;
            ((GoodsDetailEntranceInjector) generatedComponent()).injectGoodsDetailEntranceFragment((FirstPurchaseDealGoodsDetailEntranceFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
