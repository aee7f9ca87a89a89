package kr.co.dralero.valrazo.productdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import n8.a_2;

import r8.g_2;

/** Hilt base of ProductAwardRankingSheet: wraps the context and injects the sheet on attach. */
public abstract class HiltFragmentBaseV2 extends ProductActionSheet implements t8.c_2 {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile g_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Only the first call sets componentContext and disableGetContextFix; afterwards the null
     * check makes this a no-op.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.disableGetContextFix = a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking. The volatile field publishes the manager safely, and rechecking
     * under the lock stops two threads each building one.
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
     * Marking injected before calling the injector keeps injection to one run across both onAttach
     * overloads.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ProductReviewInjector) w()).injectProductAwardRankingSheet((ProductAwardRankingSheet) t8.e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Gives null while no base context exists, unless disableGetContextFix is already true, in
        // which case the stored wrapper is returned.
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
        // The inflater from super stays as it was; only the clone uses the context from g_2.c.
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
        // Passes on the first attach, when componentContext is null, or when g_2.d of it is this
        // same activity.
        t8.d_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
