/*
 * Makes ProductPickerSheet, a ProductActionSheet, injectable. Each onAttach overload calls super,
 * lets initializeComponentContext build the ContextWrapper on the first attach only, and then
 * calls inject(), which casts the lazily made component to FragmentInjector and hands over the
 * sheet. The wrapper is returned by getContext(), and the inflater and view model factory are
 * routed through Hilt.
 */
package kr.co.dralero.valrazo.productdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** Hilt base of ProductPickerSheet: wraps the context and injects the sheet on attach. */
public abstract class Hilt_ProductPickerSheet extends ProductActionSheet implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    /**
     * Assigned together with componentContext from the same framework context; before that it is
     * false.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Turns every inject() after the first into a no-op, whichever onAttach overload or caller
     * reaches it.
     */
    public boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Double-checked creation: the outer test skips the lock once built, the inner one
                // stops a second creation.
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

    public void inject() {
        if (!this.injected) {
            // FragmentInjector must be implemented by generatedComponent(); the flag is already
            // true when the cast runs, so a failure is not repeated.
            this.injected = true;
            ((FragmentInjector) generatedComponent()).injectProductPickerSheet((ProductPickerSheet) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null only while the framework context is null and the flag false, as before the
        // first attach; otherwise the wrapper, built on demand, is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Only the returned clone is bound to FragmentComponentManager.createContextWrapper's context; the inflater from super keeps its
        // own.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Taken before the wrapper is built below, so only a wrapper from an earlier attach is
        // compared with this activity.
        ContextWrapper contextWrapper = this.componentContext;
        // Holds if no wrapper was built yet, or if FragmentComponentManager.findActivity of the current wrapper is this activity.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
