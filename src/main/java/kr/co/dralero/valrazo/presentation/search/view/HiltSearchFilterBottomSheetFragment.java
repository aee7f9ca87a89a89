/*
 * Base bottom-sheet dialog fragment that injects GoodsFilterBottomSheet through a
 * FragmentComponentManager built lazily. Attaching creates the context wrapper and the get-context
 * flag together if they are missing, then calls inject, which casts the component to
 * SearchFilterSheetInjector and the instance to GoodsFilterBottomSheet. Callers of getContext and
 * views inflated through onGetLayoutInflater both receive wrapped contexts instead of the host's
 * own. ViewModels from the default factory pass through
 * DefaultViewModelFactories.getFragmentFactory.
 */
package kr.co.dralero.valrazo.presentation.search.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class HiltSearchFilterBottomSheetFragment extends BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Created from the first attached context and kept; a later attach to a different activity
     * fails the check in onAttach(Activity).
     */
    public ContextWrapper contextWrapper;
    /**
     * Computed only together with the wrapper; true lets getContext keep returning the wrapper
     * once the base context is null.
     */
    public boolean disableGetContext;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Both onAttach overloads reach inject; this flag keeps the component's inject to one call per
     * instance.
     */
    public boolean injected;

    public HiltSearchFilterBottomSheetFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    private void initContextIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // The volatile field is read without locking; the re-check under componentLock keeps
        // racing first calls from building separate managers.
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

    public void inject() {
        if (!injected) {
            // Marked before the component call, so a second call returns early even if the first
            // failed.
            injected = true;
            ((SearchFilterSheetInjector) generatedComponent()).injectFilterSheet((GoodsFilterBottomSheet) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Without a base context and with the flag false, null is returned, as when the fragment
        // is not attached.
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
        // Inflated views receive the context from FragmentComponentManager.createContextWrapper, not the inflater's original one.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on first attach, when no wrapper exists yet, or when the wrapper maps back to
        // this same activity.
        boolean sameActivity = contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity;
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        inject();
    }
}
