package kr.co.dralero.valrazo.presentation.search.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.k1_2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class HiltSearchFilterBottomSheetFragment extends BottomSheetDialogFragment implements t8.c_2 {
    public ContextWrapper contextWrapper;
    public boolean disableGetContext;
    public volatile r8.g_2 componentManager;
    public final Object componentLock;
    public boolean injected;

    public HiltSearchFilterBottomSheetFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Runs once. The wrapper and disableGetContext reflect only the context present at first
     * attach.
     */
    private void initContextIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = r8.g_2.b(super.getContext(), this);
            disableGetContext = n8.a_2.a(super.getContext());
        }
    }

    public final r8.g_2 getComponentManager() {
        // Double-checked locking with the volatile field, so concurrent callers get the same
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

    public r8.g_2 createComponentManager() {
        return new r8.g_2(this);
    }

    public void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeated or nested call is a no-op and a
            // failed inject is not retried.
            injected = true;
            ((SearchFilterSheetInjector) w()).injectFilterSheet((GoodsFilterBottomSheet) t8.e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Once the host context is gone this returns null, unless disableGetContext is true, in
        // which case the wrapper built earlier is returned.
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
        // Either onAttach overload may run. Both paths guard against repeating the setup.
        super.onAttach(context);
        initContextIfNeeded();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the context from r8.g_2.c, not the inflater's original one.
        return inflater.cloneInContext(r8.g_2.c(inflater, this));
    }

    @Override
    public final Object w() {
        return getComponentManager().w();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // With no wrapper yet this is always true, so only a later attach to another activity can
        // fail the check.
        boolean sameActivity = contextWrapper == null || r8.g_2.d(contextWrapper) == activity;
        t8.d_2.d(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        inject();
    }
}
