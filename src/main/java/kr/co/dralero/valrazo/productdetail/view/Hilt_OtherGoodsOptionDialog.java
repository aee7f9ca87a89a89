/*
 * Makes OtherGoodsOptionDialog, built on ProductActionSheet, injectable. On attach, either
 * onAttach overload calls super, wraps the attached context once and runs inject(), which passes
 * the dialog to the component cast as ProductDetailInjector. componentManager() creates the
 * FragmentComponentManager lazily; getContext() and the view model factory both go through Hilt's
 * wrappers.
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

/** Hilt base of OtherGoodsOptionDialog: wraps the context and injects the dialog on attach. */
public abstract class Hilt_OtherGoodsOptionDialog extends ProductActionSheet implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    /**
     * Only changes once the wrapper exists; while false, getContext() yields null whenever the
     * framework context is null.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guard for inject(): both onAttach overloads call it, and only the first call reaches the
     * component.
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
                // Second check inside the lock keeps createComponentManager() to a single call
                // even when first calls race.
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
            // The component has to implement ProductDetailInjector; a failed cast throws after
            // injected is already true, so inject() will not try again.
            this.injected = true;
            ((ProductDetailInjector) generatedComponent()).injectOtherGoodsOptionDialog((OtherGoodsOptionDialog) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Worked case: super.getContext() null and disableGetContextFix false gives null;
        // super.getContext() null with the flag true falls through and returns the wrapper kept
        // from the first attach.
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
        // A clone bound to the context from FragmentComponentManager.createContextWrapper is returned; the inflater from super is left
        // unchanged.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Snapshot taken before initializeComponentContext, so a wrapper just built for this
        // attach cannot satisfy the check.
        ContextWrapper contextWrapper = this.componentContext;
        // Passes when no wrapper exists yet, or when FragmentComponentManager.findActivity of the existing wrapper is the activity
        // passed in.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // A matching wrapper from an earlier attach is kept; a new one is built only when none
        // existed.
        initializeComponentContext();
        inject();
    }
}
