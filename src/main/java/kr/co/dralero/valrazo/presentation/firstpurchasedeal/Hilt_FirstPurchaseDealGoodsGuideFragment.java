/*
 * Hilt base for FirstPurchaseDealGoodsGuideFragment. When the fragment attaches, it builds a
 * FragmentComponentManager context wrapper once and injects the fragment through
 * GoodsGuideInjector. getContext hands out the stored wrapper, while inflated views get a wrapper
 * made from the inflater on each call. The component manager is created lazily under a lock and is
 * shared by generatedComponent and inject. Either onAttach overload runs wrapper setup before
 * injection.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

public abstract class Hilt_FirstPurchaseDealGoodsGuideFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    /**
     * Captured from FragmentGetContextFix with the first wrapper. When true, getContext returns
     * the wrapper even with no base context.
     */
    public boolean disableGetContext;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper tied to another activity makes this check fail, so a retained fragment is not
        // silently moved to a new host. With no wrapper yet, it passes.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag lives in the same null branch, so it is never read again after the first
            // wrapper exists.
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: once detached, the base context is null. A false flag makes this return null,
        // and a true flag returns the old wrapper.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // The first null check skips the lock on later calls. The second one, made under the lock,
        // makes sure two threads do not each build a manager.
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
        // Inflation for this fragment uses the context from FragmentComponentManager.createContextWrapper, not the inflater's original
        // context.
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
            // Flipped first, so the second onAttach path skips injection.
            injected = true;
            ((GoodsGuideInjector) generatedComponent()).injectGoodsGuideFragment((FirstPurchaseDealGoodsGuideFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
