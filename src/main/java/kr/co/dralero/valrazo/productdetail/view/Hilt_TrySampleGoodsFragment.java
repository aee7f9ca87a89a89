package kr.co.dralero.valrazo.productdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import n8.a_2;

import r8.g_2;

/** Hilt base of TrySampleGoodsFragment: wraps the context and injects the fragment on attach. */
public abstract class Hilt_TrySampleGoodsFragment extends BaseFragment implements t8.c_2 {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile g_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Idempotent: once componentContext is set, later calls change neither it nor
     * disableGetContextFix, even if the base context has changed since.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.disableGetContextFix = a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked read see a fully built manager,
     * and the recheck under componentLock stops two threads from each creating one.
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
     * The flag is set before the injector runs, so the two onAttach overloads together inject only
     * once.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((TrySampleGoodsFragmentInjector) w()).injectTrySampleGoodsFragment((TrySampleGoodsFragment) t8.e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // While detached this returns null. If disableGetContextFix was set by an earlier
        // initialization, the existing wrapper is returned instead.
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
        // cloneInContext leaves the default inflater unchanged. Only the returned clone uses the
        // context from g_2.c.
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
        // Passes on the first attach, while no wrapper exists, or when g_2.d of the wrapper is
        // this same activity.
        t8.d_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
