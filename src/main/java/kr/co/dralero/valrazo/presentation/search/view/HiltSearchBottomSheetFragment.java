package kr.co.dralero.valrazo.presentation.search.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.k1_2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class HiltSearchBottomSheetFragment extends BottomSheetDialogFragment implements t8.c_2 {
    public ContextWrapper contextWrapper;
    public boolean disableGetContext;
    public volatile r8.g_2 componentManager;
    public final Object componentLock;
    public boolean injected;

    public HiltSearchBottomSheetFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Runs once. The wrapper and the flag come from the context seen at first attach and are never
     * refreshed.
     */
    private void initContextIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = r8.g_2.b(super.getContext(), this);
            disableGetContext = n8.a_2.a(super.getContext());
        }
    }

    public final r8.g_2 getComponentManager() {
        // Double-checked locking on the volatile field, so only one instance is created even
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

    public r8.g_2 createComponentManager() {
        return new r8.g_2(this);
    }

    public void inject() {
        if (!injected) {
            // The flag is set first, so a second call, including a nested one, does nothing, and a
            // failed inject is not retried.
            injected = true;
            ((SearchBottomSheetInjector) w()).injectBottomSheet((SearchBottomSheetHost) t8.e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Without a host context this returns null, unless disableGetContext was set earlier, in
        // which case the stored wrapper is still returned.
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
        // Both onAttach overloads initialise the context and inject. The null check and the
        // injected flag make the later call a no-op.
        super.onAttach(context);
        initContextIfNeeded();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get the context from r8.g_2.c instead of the
        // original one.
        return inflater.cloneInContext(r8.g_2.c(inflater, this));
    }

    @Override
    public final Object w() {
        return getComponentManager().w();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On a first attach no wrapper exists yet, so the check always receives true.
        boolean sameActivity = contextWrapper == null || r8.g_2.d(contextWrapper) == activity;
        t8.d_2.d(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextIfNeeded();
        inject();
    }
}
