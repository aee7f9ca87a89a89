package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

/**
 * Base for FirstPurchaseDealFloatingBandBannerFragment. Injection runs once on attach, and
 * getContext() hands out a wrapper rather than the host context.
 */
public abstract class Hilt_FirstPurchaseDealFloatingBandBannerFragment extends BaseFragment implements t8.c_2 {
    public ContextWrapper contextWrapper;
    public boolean disableGetContext;
    public volatile r8.g_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A fresh fragment has no wrapper and always passes. The check can only fail when the
        // fragment is attached again after a first attach.
        t8.d_2.d(contextWrapper == null || r8.g_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        // Built on the first attach and reused afterwards, which is why a later attach must match
        // the earlier activity.
        if (contextWrapper == null) {
            contextWrapper = r8.g_2.b(super.getContext(), this);
            disableGetContext = n8.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach. After it, returns the stored wrapper even while
        // detached if disableGetContext was set then.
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
        // Views inflated for this fragment receive the context from r8.g_2.c instead of the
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
        // Both onAttach overloads call inject(), and this flag keeps injection to one run.
        if (!injected) {
            injected = true;
            ((FloatingBandBannerInjector) w()).injectFloatingBandBannerFragment((FirstPurchaseDealFloatingBandBannerFragment) t8.e_2.a(this));
        }
    }
}
