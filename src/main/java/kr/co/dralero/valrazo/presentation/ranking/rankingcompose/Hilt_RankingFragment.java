package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import r8.g_2;

import t8.c_2;
import t8.d_2;

/**
 * Base of RankingFragment. It injects on first attach and serves a wrapped context and inflater.
 */
public abstract class Hilt_RankingFragment extends BaseFragment implements c_2 {
    public ContextWrapper contextWrapper;
    public boolean contextInjected;
    public volatile g_2 componentManager;
    public final Object componentLock;
    public boolean injected;

    /**
     * The lock and flag are set here, so componentManager() and inject() never see them unset.
     */
    public Hilt_RankingFragment() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }

    private void initContext() {
        // The wrapper is created only once. A later attach to another activity still keeps the
        // first one.
        if (this.contextWrapper == null) {
            this.contextWrapper = g_2.b(super.getContext(), this);
            this.contextInjected = n8.a_2.a(super.getContext());
        }
    }

    public final g_2 componentManager() {
        // The volatile field plus the second check under componentLock means exactly one manager
        // is created across threads.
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

    public g_2 createComponentManager() {
        return new g_2(this);
    }

    public void inject() {
        // The flag is set before the injector call, so repeated attaches inject once.
        if (!this.injected) {
            this.injected = true;
            ((RankingFragmentInjector) this.w()).injectRankingFragment((RankingFragment) t8.e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null only while detached with no injected context. Once initContext has run, the
        // wrapper is returned.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        this.initContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // initContext must precede inject, because getContext relies on the wrapper existing.
        this.initContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(g_2.c(layoutInflater, this));
    }

    @Override
    public final Object w() {
        return this.componentManager().w();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // This trips only on a reattach whose existing wrapper maps to a different activity.
        if (this.contextWrapper != null && g_2.d(this.contextWrapper) != activity) {
            sameActivity = false;
        }
        d_2.d(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.inject();
    }
}
