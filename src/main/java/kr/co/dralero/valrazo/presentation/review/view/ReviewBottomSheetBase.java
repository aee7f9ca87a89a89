/*
 * Gives ReviewBottomSheet Hilt injection as a bottom-sheet dialog fragment. Both onAttach
 * overloads build a context wrapper once through initContextOnce and then call injectOnce, which
 * injects through the generated component of a lazily created FragmentComponentManager. getContext
 * and the layout inflater hand out Hilt-wrapped contexts rather than the host's raw one.
 * onAttach(Activity) refuses a second attach to a different activity.
 */
package kr.co.dralero.valrazo.presentation.review.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

// Hilt base that injects ReviewBottomSheet when it is attached.
public abstract class ReviewBottomSheetBase extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    public volatile FragmentComponentManager componentManager;
    /**
     * Null until initContextOnce runs; once set it is kept, even after the host context is gone.
     */
    public ContextWrapper contextWrapper;
    /**
     * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled for the first context seen;
     * getContext uses it to decide whether to return null while detached.
     */
    public boolean contextInjected;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    private void initContextOnce() {
        if (this.contextWrapper == null) {
            // Both fields are set together, and only on the first call, so later calls keep the
            // wrapper built for the first host.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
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

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void injectOnce() {
        // Set before injecting, so a repeated attach never injects twice. The casts throw unless
        // generatedComponent() is a ReviewBottomSheetInjector and UnsafeCasts.unsafeCast returns a ReviewBottomSheet.
        if (!this.injected) {
            this.injected = true;
            ((ReviewBottomSheetInjector) generatedComponent()).injectBottomSheet((ReviewBottomSheet) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // After detach, super.getContext() is null: with contextInjected false this returns null,
        // and with it true it returns the wrapper kept from the earlier attach.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContextOnce();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // Fragment's onAttach(Context) may also invoke onAttach(Activity), so both paths can run;
        // that is harmless because initContextOnce and injectOnce each act only once.
        super.onAttach(context);
        initContextOnce();
        injectOnce();
    }

    /**
     * Inflation uses a clone bound to the context from FragmentComponentManager.createContextWrapper rather than the inherited inflater's
     * own context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // A new wrapper is built around the inflater on every call instead of reusing
        // contextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        boolean contextMatches = true;
        // The flag is false only when a wrapper already exists and FragmentComponentManager.findActivity of it is a different
        // activity from the one now attaching.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            contextMatches = false;
        }
        // checkState throws IllegalStateException with this message when contextMatches is false.
        dagger.hilt.internal.Preconditions.checkState(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextOnce();
        injectOnce();
    }
}
