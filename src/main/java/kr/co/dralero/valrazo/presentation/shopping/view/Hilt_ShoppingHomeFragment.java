package kr.co.dralero.valrazo.presentation.shopping.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.k1_2;

import kr.co.dralero.valrazo.presentation.fragment.TaskManageFragment;

import r8.g_2;

import t8.e_2;

public abstract class Hilt_ShoppingHomeFragment extends TaskManageFragment implements t8.c_2 {
    public ContextWrapper contextWrapper;
    public boolean disableGetContext;
    public volatile g_2 componentManager;
    public final Object componentLock;
    public boolean injected;

    public Hilt_ShoppingHomeFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Called once per fragment. The wrapper and disableGetContext are taken from the first
     * attached context only.
     */
    private void initContextIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = g_2.b(super.getContext(), this);
            disableGetContext = n8.a_2.a(super.getContext());
        }
    }

    public final g_2 getComponentManager() {
        // Double-checked locking with the volatile field, so concurrent callers share a single
        // instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public g_2 createComponentManager() {
        return new g_2(this);
    }

    public void inject() {
        if (!injected) {
            // The flag is set first, so repeated or nested calls are no-ops and an inject that
            // throws is not retried.
            injected = true;
            ((ShoppingHomeFragmentInjector) w()).inject((ShoppingHomeFragment) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Without a host context this returns null, except when disableGetContext is true, where
        // the stored wrapper is returned.
        if (super.getContext() == null && !disableGetContext) return null;
        initContextIfNeeded();
        return contextWrapper;
    }

    @Override
    public k1_2.b_2 getDefaultViewModelProviderFactory() {
        return q8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // Either onAttach overload runs the same guarded setup, so the second one changes nothing.
        super.onAttach(context);
        initContextIfNeeded();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get the context from g_2.c instead of the inflater's own.
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public final Object w() {
        return getComponentManager().w();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A first attach has no wrapper yet, so the check always passes true.
        boolean sameActivity = contextWrapper == null || g_2.d(contextWrapper) == activity;
        t8.d_2.d(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        inject();
    }
}
