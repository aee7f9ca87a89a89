/*
 * Makes ProductIdDialogFragment injectable: each onAttach overload calls super, builds one
 * ContextWrapper around the attached context and calls inject(), which casts the lazily created
 * component to TrySampleCategoryFragmentInjector. getContext() returns that wrapper,
 * onGetLayoutInflater binds a separate one, and view models come through Hilt's fragment factory.
 */
package kr.co.dralero.valrazo.productdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** Hilt base of ProductIdDialogFragment: wraps the context and injects the dialog on attach. */
public abstract class HiltBottomSheetDialogFragment extends BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    /**
     * Set only when the wrapper is built; it stays false before the first attach, which is what
     * makes getContext() return null then.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * The two onAttach overloads both reach inject(); this flag turns every call after the first
     * into a no-op.
     */
    public boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again under the lock, so two threads that both saw null still create
                // only one FragmentComponentManager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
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
            // Flag set before the cast and call: if generatedComponent() does not implement
            // TrySampleCategoryFragmentInjector the ClassCastException is thrown once and
            // injection is not attempted again.
            this.injected = true;
            ((TrySampleCategoryFragmentInjector) generatedComponent()).injectProductIdDialogFragment((ProductIdDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: before attach both contexts are null and the flag is false, so null comes back;
        // after detach with the flag true, the wrapper built earlier is still returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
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
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Only the clone is bound to the context FragmentComponentManager.createContextWrapper returns; the inflater from super is left as
        // it was.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initializeComponentContext runs, so the check below sees only a wrapper from
        // an earlier attach.
        ContextWrapper contextWrapper = this.componentContext;
        // Allowed when no wrapper has been built yet, or when FragmentComponentManager.findActivity of the existing wrapper is
        // this activity.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
