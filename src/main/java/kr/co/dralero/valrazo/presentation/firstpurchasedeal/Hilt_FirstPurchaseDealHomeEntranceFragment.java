/*
 * Hilt base for FirstPurchaseDealHomeEntranceFragment. Attaching builds one
 * FragmentComponentManager context wrapper, kept in contextWrapper, and injects the fragment once
 * through HomeEntranceInjector. The same wrapper is what getContext returns; onGetLayoutInflater
 * builds a separate one from the inflater. componentManager is created lazily with double-checked
 * locking and feeds generatedComponent. Both onAttach overloads use the same ensure-then-inject
 * order, and the injected guard keeps injection to one run.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

public abstract class Hilt_FirstPurchaseDealHomeEntranceFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    /**
     * Fetched from FragmentGetContextFix alongside the first wrapper. It controls whether
     * getContext returns null once the base context is gone.
     */
    public boolean disableGetContext;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Only a first attach, or an attach to the activity the wrapper already belongs to,
        // passes. An attach to a different activity fails here before any injection.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Because the flag shares the wrapper's null branch, its value is fixed after the
            // first attach.
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: a detached fragment has a null base context. If disableGetContext is false this
        // returns null; if true the previous wrapper comes back.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Once the manager exists, no lock is taken. Under the lock, the repeated check stops
        // duplicate creation when two threads race.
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
        // Views inflated through this fragment get the context from FragmentComponentManager.createContextWrapper instead of the
        // inflater's own.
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
            // Set before the component call, so a second attach does not inject again.
            injected = true;
            ((HomeEntranceInjector) generatedComponent()).injectHomeEntranceFragment((FirstPurchaseDealHomeEntranceFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
