package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

/**
 * Base for FirstPurchaseDealOtherGoodsListFragment. Injection happens once on attach, and
 * getContext() returns the wrapper.
 */
public abstract class Hilt_FirstPurchaseDealOtherGoodsListFragment extends BaseFragment implements t8.c_2 {
    public ContextWrapper contextWrapper;
    public boolean disableGetContext;
    public volatile r8.g_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A fresh fragment passes because it has no wrapper. A fragment attached again must be
        // attached to the activity it was first wrapped for.
        t8.d_2.d(contextWrapper == null || r8.g_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        // The first attach creates it, and later attaches keep that same wrapper.
        if (contextWrapper == null) {
            contextWrapper = r8.g_2.b(super.getContext(), this);
            disableGetContext = n8.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null until the first attach. With disableGetContext set at attach, the wrapper is still
        // handed out after detach.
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
        // Inflated views receive the context from r8.g_2.c rather than the inflater's original
        // context.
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
        // Because the flag is set before injecting, repeated attaches never inject twice.
        if (!injected) {
            injected = true;
            ((OtherGoodsListInjector) w()).injectOtherGoodsListFragment((FirstPurchaseDealOtherGoodsListFragment) t8.e_2.a(this));
        }
    }
}
