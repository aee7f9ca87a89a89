package kr.co.dralero.valrazo.productdetail.view.review.reviewTopic;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import r8.g_2;

import t8.c_2;

/**
 * Wraps the fragment's context and fills its dependency fields once, when it is first attached.
 */
public abstract class Hilt_ReviewTopicFragment extends base.BaseFragment implements c_2 {
    public ContextWrapper componentContext;

    public boolean contextInjected;

    public boolean injected = false;

    /**
     * Volatile, so a reader that skips the lock never sees a half-built manager.
     */
    public volatile g_2 componentManager;

    public final Object componentManagerLock = new Object();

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

    /**
     * This method is not final, and componentManager is its only caller here, so an override runs
     * once per instance.
     */
    public g_2 createComponentManager() {
        return (new g_2(this));
    }

    @Override
    public final Object w() {
        return this.componentManager().w();
    }

    @Override
    public Context getContext() {
        // Returns null only while detached and without an injected context; otherwise it lazily
        // builds and returns the wrapper.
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
        // True on the first attach. It is false only if the existing wrapper's activity is a
        // different instance.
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
        // The inflater is cloned rather than changed, so inflation elsewhere keeps the original
        // context.
        Context inflaterContext = g_2.c(inflater, this);
        return inflater.cloneInContext(inflaterContext);
    }

    public void inject() {
        // Guarded by the flag, so a second onAttach leaves the injected fields as they are.
        if (!injected) {
            injected = true;
            ((ReviewTopicFragmentInjector) w()).inject((ReviewTopicFragment) t8.e_2.a(this));
        }
    }
}
