/*
 * Connects the review-topic fragment to Hilt. On attach it wraps the host context once and injects
 * ReviewTopicFragment through the fragment component, guarded so injection happens at most once.
 * The component manager is built lazily and shared. getContext() and the layout inflater return
 * wrappers bound to this fragment, and ViewModel creation goes through Hilt's fragment factory.
 */
package kr.co.dralero.valrazo.productdetail.view.review.reviewTopic;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ReviewTopicFragment extends base.BaseFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;

    public boolean contextInjected;

    public boolean injected = false;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * The volatile read avoids locking once the manager is set. The recheck inside the lock keeps
     * concurrent first callers from building two managers.
     */
    public final FragmentComponentManager componentManager() {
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

    public FragmentComponentManager createComponentManager() {
        return (new FragmentComponentManager(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Null is returned only when there is no host context and contextInjected is false. With
        // the flag true, the cached wrapper outlives detach.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        } else {
            this.initComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initComponentContext() {
        if (this.componentContext == null) {
            // The null check keeps the wrapper from being replaced. contextInjected holds the
            // library's context-fix flag that getContext() consults.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
        // The first attach (componentContext still null) passes. A later attach must be to the
        // same activity, or checkState throws.
        if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }

        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a fragment-bound wrapper gives inflated views this fragment's
        // context.
        Context inflaterContext = FragmentComponentManager.createContextWrapper(inflater, this);
        return inflater.cloneInContext(inflaterContext);
    }

    public void inject() {
        // The flag is set first, so later attaches skip injection, including after an injection
        // that threw.
        if (!injected) {
            injected = true;
            ((ReviewTopicFragmentInjector) generatedComponent()).inject((ReviewTopicFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
