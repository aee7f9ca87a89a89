/*
 * Adds Hilt injection to the favorite ingredient node list fragment. On attach, ensureContext
 * creates the fragment-bound context wrapper once, and inject takes the component from a lazily
 * built FragmentComponentManager and passes it this fragment a single time. The wrapper is what
 * getContext returns and what inflated views see, and view models come from a Hilt factory that
 * wraps the superclass factory.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.common.fragment.FolderNodeListFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FavoriteIngredientFolderNodeListFragment extends FolderNodeListFragment implements GeneratedComponentManagerHolder {
    /**
     * Created on first use by ensureContext and never replaced afterwards.
     */
    public ContextWrapper contextWrapper;
    /**
     * True when the getContext fix flag is disabled; it then lets getContext keep returning the
     * wrapper once the base context is null.
     */
    public boolean hiltContextAvailable;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    private void ensureContext() {
        if (contextWrapper == null) {
            // Runs only while the wrapper is null, so both fields are fixed by the context present
            // on first use.
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: a detached fragment has a null base context. With the flag false the result is
        // null; with it true the old wrapper comes back.
        if (super.getContext() == null && !hiltContextAvailable) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory serves as the fallback behind Hilt's factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // If the other attach overload already ran, both calls here are no-ops, because the
        // wrapper exists and injected is true.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context with one bound to this fragment, then clones the inflater
        // onto it.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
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
        // Invoked at most once per instance, from componentManager() while componentLock is held.
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    // Injects dependencies only once per instance.
    public void inject() {
        if (!injected) {
            // Raised before injection starts, so a failed injection is not repeated on the next
            // attach.
            injected = true;
            FavoriteIngredientNodeListComponent component = ((FavoriteIngredientNodeListComponent) this.generatedComponent());
            // ClassCastException follows if this is not a FavoriteIngredientFolderNodeListFragment
            // or the component lacks FavoriteIngredientNodeListComponent.
            component.injectIngredientNodeList((FavoriteIngredientFolderNodeListFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // True if no wrapper exists yet or if the wrapper's activity is this same one; otherwise
        // checkState fails for a fragment moved to another activity.
        boolean condition = contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(condition, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
