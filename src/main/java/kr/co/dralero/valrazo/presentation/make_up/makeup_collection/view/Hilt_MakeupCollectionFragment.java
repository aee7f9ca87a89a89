/*
 * Fragment base that builds its dependency component lazily and injects its fields once, on
 * attach. It swaps the fragment's context and layout inflater for wrappers made by
 * FragmentComponentManager. inject() casts this to MakeupCollectionFragment, so that must be the
 * concrete class.
 */
package kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MakeupCollectionFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public boolean disableGetContext;
    /**
     * Volatile because componentManager() reads it outside the lock: a thread that sees it
     * non-null also sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public Hilt_MakeupCollectionFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    private void initContextIfNeeded() {
        // Built once, from the first attached host context; later calls keep the same wrapper.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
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
        // The flag makes any later inject() call do nothing, so the fields are injected only once.
        if (!injected) {
            injected = true;
            ((MakeupCollectionFragmentInjector) generatedComponent()).injectMakeupCollectionFragment((MakeupCollectionFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach, super.getContext() is null and this returns null. When the flag disables
        // that check, it goes on to build the wrapper anyway.
        if (super.getContext() == null && !disableGetContext) return null;
        initContextIfNeeded();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models made through the default provider use Hilt's factory, with the superclass's
        // factory passed to it.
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
        // Views inflated here get the context from FragmentComponentManager.createContextWrapper instead of the inflater's own.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A re-attach is allowed only to the activity the existing wrapper was built on; any other
        // activity fails the check below.
        boolean sameActivity = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        inject();
    }
}
