/*
 * Adds Hilt injection to HomeSampleSectionFragment on top of BaseFragment. On attach,
 * injectIfNecessary builds the component context wrapper once. inject then fills fields through
 * HomeSampleSectionFragment_GeneratedInjector, using a FragmentComponentManager created on first
 * use. getContext and onGetLayoutInflater expose wrapped contexts instead of the host's own, and
 * the wrapper, flag and injected state stay fixed after the first attach.
 */
package kr.co.dralero.valrazo.sample.view.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_HomeSampleSectionFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Null before the first attach or getContext call; afterwards always the same wrapper.
     */
    public ContextWrapper contextWrapper;

    /**
     * Captured once, together with the wrapper, for getContext to consult.
     */
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManagerCache;

    public final Object componentManagerLock = new Object();

    /**
     * Guards inject so that the fields are assigned at most once per instance.
     */
    public boolean injected = false;


    /**
     * Despite its name, this only creates the wrapper and reads the context-fix flag, doing
     * nothing once the wrapper exists. Actual injection happens in inject.
     */
    private void injectIfNecessary() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the first null test avoids synchronization later, and the locked
     * test ensures only one manager is ever stored.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Sets the flag first, so whichever onAttach overload runs second finds injected already true.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((HomeSampleSectionFragment_GeneratedInjector) generatedComponent()).injectHomeSampleSectionFragment((HomeSampleSectionFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Without an attached context, null is returned unless the context fix is disabled
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        injectIfNecessary();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before inject, since the component is tied to it.
        injectIfNecessary();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning keeps the original inflater unchanged while views inflated here use the context
        // from FragmentComponentManager.createContextWrapper.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Creates the manager if needed, then returns its component.
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Succeeds when no wrapper exists yet or the wrapper's activity is the one being attached.
        // Attaching to a different activity throws IllegalStateException.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNecessary();
        inject();
    }
}
