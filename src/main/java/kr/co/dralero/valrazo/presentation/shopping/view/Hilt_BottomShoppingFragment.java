package kr.co.dralero.valrazo.presentation.shopping.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.k1_2;

import kr.co.dralero.valrazo.presentation.common.view.BaseTabFragment;

import r8.g_2;

import t8.e_2;

public abstract class Hilt_BottomShoppingFragment extends BaseTabFragment implements t8.c_2 {
    public ContextWrapper contextWrapper;
    public boolean disableGetContext;
    public volatile g_2 componentManager;
    public final Object componentLock;
    public boolean injected;

    public Hilt_BottomShoppingFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Executes once. The wrapper and the flag are fixed from the first attached context.
     */
    private void initContextIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = g_2.b(super.getContext(), this);
            disableGetContext = n8.a_2.a(super.getContext());
        }
    }

    public final g_2 getComponentManager() {
        // Double-checked locking on the volatile field, so exactly one instance is created even
        // across threads.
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
            // The flag is set before injecting, so re-entry or a second attach does nothing, and a
            // failed inject is never retried.
            injected = true;
            ((BottomShoppingFragmentInjector) w()).inject((BottomShoppingFragment) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // After detach the super context is null. The result is null unless disableGetContext was
        // set, in which case the old wrapper is returned.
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
        // Both onAttach overloads reach this setup. The null check and the injected flag keep the
        // second pass from repeating it.
        super.onAttach(context);
        initContextIfNeeded();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the context from g_2.c rather than the original.
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public final Object w() {
        return getComponentManager().w();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A first attach has no wrapper, so the check always receives true.
        boolean sameActivity = contextWrapper == null || g_2.d(contextWrapper) == activity;
        t8.d_2.d(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        inject();
    }
}
