/*
 * Makes BottomMyPageFragment injectable by wrapping its context, layout inflater and view-model
 * factory so they resolve through the fragment's component, and by injecting its fields on attach.
 * Both onAttach overloads build componentContext and call inject(). inject() checks the injected
 * flag, so the fragment is injected once. componentManager() creates the manager lazily for
 * generatedComponent(). The Activity overload also checks that a later attach targets the same
 * activity.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for BottomMyPageFragment: sets up the component context on attach and runs field injection
 * once.
 */
public abstract class Hilt_BottomMyPageFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Read from the host context when the wrapper is built. When true, getContext keeps returning
     * the wrapper even after the fragment loses its host context.
     */
    public boolean disableGetContext;
    public boolean injected = false;

    /** The name this screen is logged under. */
    public abstract String getScreenName();

    private void initializeComponentContext() {
        // The wrapper is built only once, so later calls, including the second onAttach overload,
        // reuse it.
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((BottomMyPageFragmentInjector) this.generatedComponent()).inject((BottomMyPageFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
         // With the fix enabled, a detached fragment reports no context rather than handing out
         // the wrapper of its old host.
         if (super.getContext() == null && !disableGetContext) {
              return null;
         }
         initializeComponentContext();
         return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater around a component context wrapper lets views inflated by this
        // fragment reach the fragment's component.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.componentContext;
        boolean sameContext;
        // A wrapper from an earlier attach whose activity is not this one means the fragment
        // outlived its host, as a retained fragment moved to a recreated activity would. A null
        // wrapper counts as a first attach.
        if (wrappedContext != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) != activity) {
            sameContext = false;
        } else {
            sameContext = true;
        }

        // Fails with this message instead of injecting the fragment against a component tied to
        // the old activity.
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        // When both overloads run for one attach, whichever runs second finds the wrapper built
        // and injected already true, so nothing happens again.
        this.inject();
    }
}
