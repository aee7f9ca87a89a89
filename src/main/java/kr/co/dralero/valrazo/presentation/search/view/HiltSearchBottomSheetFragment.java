/*
 * Base bottom-sheet dialog fragment that injects SearchBottomSheetHost through a
 * FragmentComponentManager created on first use. Each onAttach overload builds the context wrapper
 * if missing, reading the get-context flag at the same moment, and then calls inject, which casts
 * the component to SearchBottomSheetInjector. getContext hands out that wrapper, and
 * onGetLayoutInflater clones the inflater around a wrapper so inflated views see it as well. The
 * default ViewModel factory is wrapped by DefaultViewModelFactories.getFragmentFactory.
 */
package kr.co.dralero.valrazo.presentation.search.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class HiltSearchBottomSheetFragment extends BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Built once from the first attached context and never replaced; attaching to another activity
     * later trips the check in onAttach(Activity).
     */
    public ContextWrapper contextWrapper;
    /**
     * Read only when contextWrapper is first built; when true, getContext still returns the
     * existing wrapper after the base context becomes null.
     */
    public boolean disableGetContext;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Lets both onAttach overloads call inject while the component's inject runs only once.
     */
    public boolean injected;

    public HiltSearchBottomSheetFragment() {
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
        // Unlocked volatile read first, then a locked re-check, so concurrent first calls still
        // share one manager.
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
            injected = true;
            ((SearchBottomSheetInjector) generatedComponent()).injectBottomSheet((SearchBottomSheetHost) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach while the flag is false, the base context is null and so
        // is the result.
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
        // Views inflated through this inflater get the context from FragmentComponentManager.createContextWrapper instead of the
        // original one.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // True on first attach, when no wrapper exists yet, or when the existing wrapper resolves
        // to this same activity.
        boolean sameActivity = contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity;
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        inject();
    }
}
