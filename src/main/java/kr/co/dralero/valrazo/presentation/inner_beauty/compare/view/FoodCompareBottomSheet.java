/*
 * Base bottom sheet that injects itself, cast as a CheckColorCosmeticsIntentFactory, through
 * FoodCompareSheetInjector, using a lazily created FragmentComponentManager. On attach it builds a
 * Hilt context wrapper once and injects once. getContext and the layout inflater then expose that
 * wrapper instead of the raw host context, and view models come from Hilt's fragment factory.
 */
package kr.co.dralero.valrazo.presentation.inner_beauty.compare.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class FoodCompareBottomSheet extends BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Built once from the host context by initContextWrapper and returned by getContext
     * afterwards.
     */
    public ContextWrapper contextWrapper;
    /**
     * Holds the flag read from Hilt's context check in initContextWrapper; when false, getContext
     * returns null while the fragment has no base context.
     */
    public boolean hasParentContext;
    /**
     * Shared by both onAttach overloads, so injection runs once even when both are called for one
     * attach.
     */
    public boolean injected = false;

    private void initContextWrapper() {
        // Only the first call builds the wrapper; later calls, including those from getContext,
        // keep the existing one.
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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
            ((FoodCompareSheetInjector) generatedComponent()).inject((CheckColorCosmeticsIntentFactory) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    @Override
    public Context getContext() {
        // For example, before onAttach super.getContext() is null, so with hasParentContext false
        // the caller gets null and no wrapper is built.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }

        initContextWrapper();
        return contextWrapper;
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater onto a Hilt wrapper lets views inflated for this sheet resolve
        // against the fragment's component.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The existing context wrapper must belong to the activity being attached
        Preconditions:
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // The state check above runs before the wrapper is built, so on a first attach the null
        // wrapper always passes.
        initContextWrapper();
        inject();
    }

}
