/*
 * Adds Hilt injection to the favorite ingredient leaf list fragment. Each attach builds the
 * context wrapper through ensureContext, then calls inject, which takes the component from a
 * lazily created FragmentComponentManager and passes it this fragment once. getContext and
 * onGetLayoutInflater expose that wrapper, and view models come from a Hilt factory over the
 * superclass factory.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.common.fragment.FolderLeafListFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FavoriteIngredientFolderLeafListFragment extends FolderLeafListFragment implements GeneratedComponentManagerHolder {
    /**
     * Built once by ensureContext and kept for the life of the instance, so a later attach reuses
     * it.
     */
    public ContextWrapper contextWrapper;
    /**
     * Holds whether the getContext fix flag is disabled; when true, getContext returns the wrapper
     * even after the base context is gone.
     */
    public boolean hiltContextAvailable;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    private void ensureContext() {
        if (contextWrapper == null) {
            // Both fields are computed only while the wrapper is null, so they reflect the context
            // from the first attach.
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes when no wrapper exists yet or when the wrapper still resolves to this same
        // activity; a fragment re-attached to a new activity fails.
        boolean condition = contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(condition, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    // Injects dependencies only once per instance.
    public void inject() {
        if (!injected) {
            // Set before the component call, so a second attach, or one after a failed injection,
            // does not inject again.
            injected = true;
            FavoriteIngredientLeafListComponent component = ((FavoriteIngredientLeafListComponent) this.generatedComponent());
            // This must be a FavoriteIngredientFolderLeafListFragment and the component a
            // FavoriteIngredientLeafListComponent, or a ClassCastException is thrown.
            component.injectIngredientLeafList((FavoriteIngredientFolderLeafListFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null. With the flag false this returns
        // null; with the flag true it returns the kept wrapper.
        if (super.getContext() == null && !hiltContextAvailable) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory in as the fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // When both attach overloads run for one attach, these second calls do nothing, because
        // the wrapper and the injected flag are already set.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapper bound to this fragment, so views inflated here see
        // that context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
