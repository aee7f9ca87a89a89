/*
 * Base tab fragment that injects BottomShoppingFragment using a FragmentComponentManager created
 * on first request. Both onAttach overloads build the context wrapper if it is missing and call
 * inject, which casts the component to BottomShoppingFragmentInjector and the instance to
 * BottomShoppingFragment. getContext returns that wrapper rather than the host context, and
 * onGetLayoutInflater clones the inflater around a wrapper so inflated views see one too.
 * ViewModels created with the default factory go through
 * DefaultViewModelFactories.getFragmentFactory.
 */
package kr.co.dralero.valrazo.presentation.shopping.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.common.view.BaseTabFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BottomShoppingFragment extends BaseTabFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Created on first attach and never replaced, so it stays tied to the first host.
     */
    public ContextWrapper contextWrapper;
    /**
     * Snapshot taken with the wrapper from the first attached context; it decides whether
     * getContext may still return the wrapper once the base context is null.
     */
    public boolean disableGetContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public Hilt_BottomShoppingFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    private void initContextIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Volatile read first, then a locked re-check, so only one manager is built when threads
        // race on the first call.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void inject() {
        // Both onAttach overloads reach here; the flag makes the second call return without
        // injecting again.
        if (!injected) {
            injected = true;
            ((BottomShoppingFragmentInjector) generatedComponent()).inject((BottomShoppingFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContext) return null;
        initContextIfNeeded();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextIfNeeded();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the context from FragmentComponentManager.createContextWrapper rather than the original.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment re-attached to a different activity fails this check; the first attach passes
        // because contextWrapper is still null.
        boolean sameActivity = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        inject();
    }
}
