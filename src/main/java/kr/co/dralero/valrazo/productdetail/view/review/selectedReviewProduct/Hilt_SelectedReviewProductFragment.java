/*
 * Connects the selected-review-product fragment to Hilt. Attaching wraps the host context once and
 * then injects SelectedReviewProductFragment through the fragment component, at most once per
 * instance. A lazily built component manager serves both generatedComponent() and inject(). The
 * context and the layout inflater are wrapped for this fragment, and ViewModels come from Hilt's
 * fragment factory.
 */
package kr.co.dralero.valrazo.productdetail.view.review.selectedReviewProduct;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_SelectedReviewProductFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;

    public boolean contextInjected;

    public boolean injected = false;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Double-checked locking: the lock is taken only while the manager is still null, and the
     * inner check makes sure only one manager is ever stored.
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
        // This yields null only before any host context exists while contextInjected is false.
        // Otherwise it returns the single cached wrapper, even after detach when the flag is true.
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
            // Builds the wrapper once from the current host context and records the library's
            // context-fix flag for getContext().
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
        // Attaching a second time to a different activity trips checkState. A first attach, or a
        // repeat attach to the same activity, passes.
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
        // Inflated views receive a context wrapper bound to this fragment instead of the bare host
        // context.
        Context inflaterContext = FragmentComponentManager.createContextWrapper(inflater, this);
        return inflater.cloneInContext(inflaterContext);
    }

    public void inject() {
        // Because the flag is set ahead of the call, injection runs once per instance and is not
        // retried if it fails.
        if (!injected) {
            injected = true;
            ((SelectedReviewProductFragmentInjector) generatedComponent()).inject((SelectedReviewProductFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
