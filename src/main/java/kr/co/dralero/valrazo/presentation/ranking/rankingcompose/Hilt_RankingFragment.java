/*
 * Base for RankingFragment that performs Hilt injection when the fragment attaches. Both onAttach
 * overloads run initContext and then inject. initContext wraps the host context once. inject casts
 * the component from a lazily created FragmentComponentManager to RankingFragmentInjector and
 * passes the fragment in a single time. getContext and onGetLayoutInflater hand out the wrapped
 * context, and ViewModel creation goes through Hilt's fragment factory.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_RankingFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Set once by initContext; after that, getContext returns it, and onAttach(Activity) uses it
     * to check that the host activity is unchanged.
     */
    public ContextWrapper contextWrapper;
    /**
     * Taken from FragmentGetContextFix at wrapper creation; true keeps getContext returning the
     * wrapper even once super.getContext() is null.
     */
    public boolean contextInjected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public Hilt_RankingFragment() {
        super();
        // Each instance gets its own lock here, before componentManager() can be called.
        this.componentLock = new Object();
        this.injected = false;
    }

    private void initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Only the first caller enters the synchronized block and builds the manager; the volatile
        // field makes later unlocked reads see it, so createComponentManager runs at most once.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            // Raised before the injector is called and never reset, so re-entrant, repeated or
            // retried calls do nothing.
            this.injected = true;
            ((RankingFragmentInjector) this.generatedComponent()).injectRankingFragment((RankingFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Null only when there is no host context and contextInjected is false; every other path
        // returns the wrapper, building it first if needed.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        this.initContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.initContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a wrapper built from it, so the views this fragment
        // inflates see the wrapped context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // Becomes false only if a wrapper already exists and its activity is not the one attaching
        // now; checkState then fails with the message below.
        if (this.contextWrapper != null && FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.inject();
    }
}
