package kr.co.dralero.valrazo.productdetail.view.review.reviewList;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import r8.g_2;

import t8.c_2;

/**
 * Sets up a wrapped context and injects this fragment's fields exactly once, on its first attach.
 */
public abstract class Hilt_ReviewListFragment extends BaseFragment implements c_2 {
    public ContextWrapper componentContext;

    public boolean contextInjected;

    public boolean injected = false;

    public volatile g_2 componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Double-checked with the volatile field, so concurrent first callers end up sharing a single
     * manager.
     */
    public final g_2 componentManager() {
        if (componentManager == null) {
            Object lock = componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = this.createComponentManager();
                }
            }
        }

        return componentManager;
    }

    public g_2 createComponentManager() {
        return (new g_2(this));
    }

    @Override
    public final Object w() {
        return this.componentManager().w();
    }

    @Override
    public Context getContext() {
        // Returns null when detached unless contextInjected was set; in that case the wrapper
        // built at attach is returned.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        } else {
            this.initComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    private void initComponentContext() {
        // Built once; later attaches keep the first wrapper.
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.contextInjected = n8.a_2.a(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        this.inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity;
        // This is a reference comparison. On the first attach no wrapper exists yet, so the check
        // passes.
        if (componentContext != null && g_2.d(componentContext) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }

        t8.d_2.d(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // cloneInContext leaves the framework inflater untouched; only views inflated here see the
        // wrapped context.
        Context inflaterContext = g_2.c(inflater, this);
        return inflater.cloneInContext(inflaterContext);
    }

    public void inject() {
        // The flag is set before the call, so repeated attaches never reinject and a throwing
        // injection is not retried.
        if (!injected) {
            injected = true;
            ((ReviewListFragmentInjector) w()).inject((ReviewListFragment) t8.e_2.a(this));
        }
    }
}
