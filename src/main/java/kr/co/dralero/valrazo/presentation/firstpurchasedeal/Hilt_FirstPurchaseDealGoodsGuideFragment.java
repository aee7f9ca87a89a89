package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

/**
 * Base for FirstPurchaseDealGoodsGuideFragment. Dependencies are injected once on attach, and
 * getContext() returns a wrapper.
 */
public abstract class Hilt_FirstPurchaseDealGoodsGuideFragment extends BaseFragment implements t8.c_2 {
    public ContextWrapper contextWrapper;
    public boolean disableGetContext;
    public volatile r8.g_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A first attach always passes, since no wrapper exists. A later attach must come from the
        // same activity as the stored wrapper.
        t8.d_2.d(contextWrapper == null || r8.g_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        // Only the first attach builds the wrapper, and later attaches reuse it unchanged.
        if (contextWrapper == null) {
            contextWrapper = r8.g_2.b(super.getContext(), this);
            disableGetContext = n8.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before attach this gives null. After an attach that set disableGetContext, the wrapper
        // stays available even when detached.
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
        // Inflation for this fragment uses the context from r8.g_2.c, not the inflater's original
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
        // Set first, so the second onAttach overload and any later attach skip injection.
        if (!injected) {
            injected = true;
            ((GoodsGuideInjector) w()).injectGoodsGuideFragment((FirstPurchaseDealGoodsGuideFragment) t8.e_2.a(this));
        }
    }
}
