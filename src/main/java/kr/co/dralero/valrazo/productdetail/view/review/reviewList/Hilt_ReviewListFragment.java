/*
 * Base class that connects the review-list fragment to Hilt. On attach it wraps the host context
 * once and then asks the fragment component to inject the ReviewListFragment subclass, at most
 * once per instance. The component manager is created lazily and shared by generatedComponent()
 * and inject(). getContext() and onGetLayoutInflater() hand out wrappers tied to this fragment,
 * and ViewModels are created through Hilt's fragment factory.
 */
package kr.co.dralero.valrazo.productdetail.view.review.reviewList;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ReviewListFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;

    public boolean contextInjected;

    public boolean injected = false;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Double-checked locking on a volatile field. After the manager exists, reads skip the lock.
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a manager.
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
        // Returns null only while the fragment has no host context and contextInjected is false.
        // Once contextInjected is true, the cached wrapper is returned even when
        // super.getContext() is null.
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
            // Runs at most once per instance because of the null check. contextInjected takes the
            // library's context-fix flag, and that flag later decides the null case in
            // getContext().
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
        // A null componentContext means this is the first attach, which counts as the same
        // activity. Otherwise the wrapped activity must be this one, so reattaching a retained
        // instance to a new activity fails checkState.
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
        // The inflater is cloned with a fragment-bound wrapper, so views inflated for this
        // fragment see that context rather than the plain activity.
        Context inflaterContext = FragmentComponentManager.createContextWrapper(inflater, this);
        return inflater.cloneInContext(inflaterContext);
    }

    public void inject() {
        // The flag is set before injecting, so repeated onAttach calls inject only once, and a
        // failed injection is not retried.
        if (!injected) {
            injected = true;
            ((ReviewListFragmentInjector) generatedComponent()).inject((ReviewListFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
