package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

/**
 * Base for FirstPurchaseDealHomeEntranceFragment. It injects once during attach, and getContext()
 * yields a wrapped context.
 */
public abstract class Hilt_FirstPurchaseDealHomeEntranceFragment extends BaseFragment implements t8.c_2 {
    public ContextWrapper contextWrapper;
    public boolean disableGetContext;
    public volatile r8.g_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Always passes on first attach. On a re-attach, the stored wrapper must belong to the
        // same activity.
        t8.d_2.d(contextWrapper == null || r8.g_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        // Made once and never replaced, so every attach shares the first wrapper.
        if (contextWrapper == null) {
            contextWrapper = r8.g_2.b(super.getContext(), this);
            disableGetContext = n8.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while never attached. If disableGetContext was set at attach, the wrapper
        // is still returned after detach.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final r8.g_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager for this fragment.
     */
    public r8.g_2 createComponentManager() {
        return new r8.g_2(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this fragment get the context from r8.g_2.c instead of the
        // inflater's own.
        return inflater.cloneInContext(r8.g_2.c(inflater, this));
    }

    @Override
    public final Object w() {
        return componentManager().w();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Both attach overloads call inject(), and the flag keeps it to one run per instance.
        if (!injected) {
            injected = true;
            ((HomeEntranceInjector) w()).injectHomeEntranceFragment((FirstPurchaseDealHomeEntranceFragment) t8.e_2.a(this));
        }
    }
}
