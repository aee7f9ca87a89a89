/*
 * Base bottom-sheet dialog fragment that fills a PrivacyBottomSheetFragment's fields from a Hilt
 * fragment component. On first attach it wraps the host context for this fragment, and injectOnce
 * then takes the component from a lazily built FragmentComponentManager and hands this to
 * BottomSheetSignUpFragmentInjector.inject. Afterwards getContext and onGetLayoutInflater expose
 * that wrapper instead of the host context, and the ViewModel factory is wrapped by Hilt's
 * fragment factory.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltBottomSheetSignUpFragment extends BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    // Context wrapper handed out by getContext(); created on first attach.
    public ContextWrapper componentContext;

    // Lets getContext() return the wrapper even while super.getContext() is null.
    public boolean hasHostContext;

    // Created lazily in componentManager().
    public volatile FragmentComponentManager componentManager;

    /**
     * Lock for the double-checked creation in componentManager(); because the field is volatile,
     * an unlocked reader sees a fully built manager.
     */
    public final Object componentLock = new Object();

    /**
     * Set before inject runs, so a repeat or re-entrant call injects nothing; if inject throws, it
     * is not retried.
     */
    public boolean injected = false;

    /**
     * The wrapper and hasHostContext are captured together on the first call only and are not
     * reassigned elsewhere in this class.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHostContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
    
    /**
     * this is cast to PrivacyBottomSheetFragment, so the concrete fragment must be one.
     */
    public void injectOnce() {
        if (!injected) {
            injected = true;
            ((BottomSheetSignUpFragmentInjector) generatedComponent()).inject((PrivacyBottomSheetFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach hasHostContext is still false, so this returns null like a
        // detached fragment; once true, the wrapper is returned even with no host.
        if (super.getContext() == null && !hasHostContext) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
                .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning leaves the host's inflater unchanged. Only views inflated through this fragment
        // get the context from FragmentComponentManager.createContextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment already bound to one activity must not be attached to another.
        ContextWrapper wrappedContext = componentContext;
        // A null wrapper marks the first attach and always passes; later attaches compare
        // activities by identity, since ensureComponentContext never rebuilds the wrapper.
        dagger.hilt.internal.Preconditions.checkState(wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureComponentContext();
        injectOnce();
    }
}
