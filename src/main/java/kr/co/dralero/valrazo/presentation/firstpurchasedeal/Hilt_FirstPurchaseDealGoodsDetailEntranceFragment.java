package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

/**
 * Base for FirstPurchaseDealGoodsDetailEntranceFragment. It injects once on attach, and
 * getContext() returns a wrapped context.
 */
public abstract class Hilt_FirstPurchaseDealGoodsDetailEntranceFragment extends BaseFragment implements t8.c_2 {
    public ContextWrapper contextWrapper;
    public boolean disableGetContext;
    public volatile r8.g_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet. It fails only for a re-attach whose wrapper came from
        // a different activity.
        t8.d_2.d(contextWrapper == null || r8.g_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        // Created once on first attach and kept for later attaches, so the assertion above
        // protects it.
        if (contextWrapper == null) {
            contextWrapper = r8.g_2.b(super.getContext(), this);
            disableGetContext = n8.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null before attach. Once attached with disableGetContext set, the old wrapper is still
        // returned after detach.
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
        // The cloned inflater gives inflated views the context from r8.g_2.c rather than the
        // original one.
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
        // onAttach(Activity) and onAttach(Context) both reach here, and the flag limits injection
        // to a single run.
        if (!injected) {
            injected = true;
            ((GoodsDetailEntranceInjector) w()).injectGoodsDetailEntranceFragment((FirstPurchaseDealGoodsDetailEntranceFragment) t8.e_2.a(this));
        }
    }
}
