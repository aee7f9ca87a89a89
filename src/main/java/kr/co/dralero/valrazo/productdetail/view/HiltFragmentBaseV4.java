package kr.co.dralero.valrazo.productdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import n8.a_2;

import r8.g_2;

/** Hilt base of OtherGoodsOptionDialog: wraps the context and injects the dialog on attach. */
public abstract class HiltFragmentBaseV4 extends ProductActionSheet implements t8.c_2 {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile g_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Once componentContext is non-null, later calls do nothing, so both fields reflect the first
     * base context seen.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.disableGetContextFix = a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking. The volatile field lets later reads skip synchronization, and the
     * recheck inside the lock keeps creation to one manager.
     */
    public final g_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public g_2 createComponentManager() {
        return new g_2(this);
    }

    /**
     * injected is set before the call, so attaching again through either overload does not inject
     * the dialog twice.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ProductDetailInjector) w()).injectOtherGoodsOptionDialog((OtherGoodsOptionDialog) t8.e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // With no base context this returns null, unless disableGetContextFix was set earlier, in
        // which case the existing wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.b(this, super.getDefaultViewModelProviderFactory());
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
        // A clone bound to the context from g_2.c is returned; the inflater from super is left
        // unchanged.
        return result.cloneInContext(g_2.c(result, this));
    }

    @Override
    public final Object w() {
        return componentManager().w();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes when no wrapper exists yet, or when g_2.d of the existing wrapper is the activity
        // passed in.
        t8.d_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
