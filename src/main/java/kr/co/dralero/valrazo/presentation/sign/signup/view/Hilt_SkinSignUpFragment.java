package kr.co.dralero.valrazo.presentation.sign.signup.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ih.BaseFragment;

import r8.g_2;

/**
 * Base for SkinSignUpFragment. Both onAttach overloads reach injectOnce, so the injected flag
 * keeps injection to a single call.
 */
public abstract class Hilt_SkinSignUpFragment extends BaseFragment implements t8.c_2 {

    // Context wrapper handed out by getContext(); created on first attach.
    public ContextWrapper componentContext;

    // Lets getContext() return the wrapper even while super.getContext() is null.
    public boolean hasHostContext;

    // Created lazily in componentManager().
    public volatile g_2 componentManager;

    /**
     * Together with the volatile field, this lets componentManager() build the manager once and
     * skip locking on later calls.
     */
    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Only the first call builds the wrapper. The onAttach(Activity) check relies on it staying
     * fixed afterwards.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = g_2.b(super.getContext(), this);
            hasHostContext = n8.a_2.a(super.getContext());
        }
    }
    
    public final g_2 componentManager() {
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
    
    public void injectOnce() {
        if (!injected) {
            // Set before injecting, so a nested onAttach cannot inject twice. A failed inject is
            // not retried.
            injected = true;
            ((SkinSignUpFragmentInjector) w()).inject((SkinSignUpFragment) t8.e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !hasHostContext) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2
                .b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning leaves the host's inflater unchanged. Only views inflated through this fragment
        // get the context from g_2.c.
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public final Object w() {
        return componentManager().w();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment already bound to one activity must not be attached to another.
        ContextWrapper wrappedContext = componentContext;
        t8.d_2.d(wrappedContext == null
                        || g_2.d(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        // Runs after the check, so a first attach compares against null rather than the wrapper
        // just built.
        ensureComponentContext();
        injectOnce();
    }
}
