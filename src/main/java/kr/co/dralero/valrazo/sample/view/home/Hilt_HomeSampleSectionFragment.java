package kr.co.dralero.valrazo.sample.view.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.fragment.BaseFragment;
import r8.g_2;

/**
 * Base for the fragment: wraps the host context once, injects on attach and supplies a cloned
 * inflater bound to the wrapped context.
 */
public abstract class Hilt_HomeSampleSectionFragment extends BaseFragment implements t8.c_2 {

    public ContextWrapper contextWrapper;

    public boolean disableGetContextFix;

    public volatile g_2 componentManagerCache;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;


    private void injectIfNecessary() {
        // Runs only while no wrapper exists, so the first context seen is kept for the fragment's
        // life; the second-attach check relies on this.
        if (contextWrapper == null) {
            contextWrapper = g_2.b(super.getContext(), this);
            disableGetContextFix = n8.a_2.a(super.getContext());
        }
    }

    public final g_2 getComponentManager() {
        // Double-checked locking: the volatile field publishes the instance, and the lock keeps
        // createComponentManager to one call.
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    public g_2 createComponentManager() {
        return new g_2(this);
    }

    public void inject() {
        // Set before injecting, so onAttach(Context) and onAttach(Activity) both arriving inject
        // only once.
        if (!injected) {
            injected = true;
            ((HomeSampleSectionFragment_GeneratedInjector) w()).injectHomeSampleSectionFragment((HomeSampleSectionFragment) t8.e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Without an attached context, null is returned unless the context fix is disabled
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Callers receive the cached wrapper, not the host's context.
        injectIfNecessary();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNecessary();
        // The wrapper is created first so anything injection reads through getContext() already
        // sees it.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning keeps the original inflater unchanged while views inflated here use the context
        // from g_2.c.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(g_2.c(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Object w() {
        return getComponentManager().w();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails if the fragment is attached again to a different activity, because the cached
        // wrapper would still point at the old one.
        t8.d_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNecessary();
        inject();
    }
}
