package kr.co.dralero.valrazo.productdetail.view.review.selectedReviewProduct;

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
 * Gives the fragment a wrapped context and injects its fields a single time on attach.
 */
public abstract class Hilt_SelectedReviewProductFragment extends BaseFragment implements c_2 {
    public ContextWrapper componentContext;

    public boolean contextInjected;

    public boolean injected = false;

    public volatile g_2 componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * The lock plus the volatile recheck make concurrent first calls share one manager instance.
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
        // Null before attach unless contextInjected is true; after the wrapper exists it is
        // returned without rebuilding.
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
        if (this.componentContext == null) {
            // The wrapper is built from the attach-time context and then kept for the fragment's
            // lifetime.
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
        // Only a later attach to a different activity instance makes sameActivity false.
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
        Context inflaterContext = g_2.c(inflater, this);
        // Returns a new inflater, and the one from super keeps its own context.
        return inflater.cloneInContext(inflaterContext);
    }

    public void inject() {
        // The flag is flipped first; if injection throws, later attaches do not try again.
        if (!injected) {
            injected = true;
            ((SelectedReviewProductFragmentInjector) w()).inject((SelectedReviewProductFragment) t8.e_2.a(this));
        }
    }
}
