/*
 * Adds Hilt injection to ScrapValraZoPlusFragment. On attach the fragment wraps its host context
 * and caches the wrapper. It then obtains its component from a lazily created
 * FragmentComponentManager and calls injectScrapValraZoPlusFragment on it. The cached wrapper also
 * backs getContext and the inflater, and the same manager serves generatedComponent. Fields set by
 * injection exist only once onAttach has run.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;


import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for ScrapValraZoPlusFragment. It wraps the fragment's context, creates its component manager at most
 * once through componentManager(), and injects members a single time.
 */
public abstract class Hilt_ScrapValraZoPlusFragment extends ValrazoBaseFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;

    public boolean contextInjected;

    /**
     * Volatile, so the null check made outside the lock in componentManager() sees a manager only
     * after it is fully constructed.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    /**
     * Only one caller builds the manager, under componentManagerLock, and every later call returns
     * that same instance without locking.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager each time it's called.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Guarded by the null check, so the wrapper and contextInjected are taken once from the first
     * host context and never replaced.
     */
    private void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null is returned when detached unless contextInjected was set, in which case the wrapper
        // from the first attach is returned.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContext();
        return componentContext;
    }

    public void inject() {
        // Guards against double injection: both attach overloads call this, and only the first
        // call reaches the component.
        if (!injected) {
            injected = true;
            ((ScrapValraZoPlusFragmentInjector) generatedComponent()).injectScrapValraZoPlusFragment((ScrapValraZoPlusFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = componentContext;
        // Fails if this fragment is re-attached to an activity other than the one its cached
        // wrapper belongs to.
        Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a context wrapper bound to this fragment, so they can reach its
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
