package kr.co.dralero.valrazo.productdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import n8.a_2;

import r8.g_2;

/** Hilt base of ProductMappedGoodsFragment: wraps the context and injects the sheet on attach. */
public abstract class HiltFragmentBase extends ProductActionSheet implements t8.c_2 {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile g_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Guarded by the null check, so the wrapper and disableGetContextFix are computed once and
     * kept across later calls.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.disableGetContextFix = a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking. The volatile read skips the lock once the manager exists, and the
     * locked recheck stops racing threads from creating two.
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
     * Setting injected before the call makes injection happen once, even though both onAttach
     * overloads call this.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((TrySampleGoodsInjector) w()).injectProductMappedGoodsFragment((ProductMappedGoodsFragment) t8.e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Without a base context this gives null, unless disableGetContextFix was set earlier and
        // the stored wrapper is returned.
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
        // cloneInContext yields a new inflater using g_2.c's context; the one from super is not
        // changed.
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
        // Holds when no wrapper exists yet, or when g_2.d of the wrapper is the activity being
        // attached.
        t8.d_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
