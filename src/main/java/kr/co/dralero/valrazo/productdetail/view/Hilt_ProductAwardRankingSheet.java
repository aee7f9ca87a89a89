/*
 * Makes ProductAwardRankingSheet injectable: when attached, it calls super, wraps the context in a
 * ContextWrapper created once, and runs inject(), which casts the component to
 * ProductReviewInjector and passes the sheet. The FragmentComponentManager behind
 * generatedComponent() is built lazily under componentLock; getContext(), the layout inflater and
 * the view model factory all go through Hilt wrappers.
 */
package kr.co.dralero.valrazo.productdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** Hilt base of ProductAwardRankingSheet: wraps the context and injects the sheet on attach. */
public abstract class Hilt_ProductAwardRankingSheet extends ProductActionSheet implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile because componentManager() reads it without the lock; a manager assigned inside the
     * lock is then visible to every thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set once inject() has begun, so later attaches or calls skip the component.
     */
    public boolean injected = false;

    private void initializeComponentContext() {
        // Built from the first attached context; nothing in this class resets it, so getContext()
        // can still return it after detach.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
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
            // injected is set before this cast; if generatedComponent() lacks
            // ProductReviewInjector the ClassCastException surfaces on the first call only.
            this.injected = true;
            ((ProductReviewInjector) generatedComponent()).injectProductAwardRankingSheet((ProductAwardRankingSheet) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: unattached, super.getContext() is null and the flag false, so the result is
        // null; with a non-null framework context the wrapper is built if needed and returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is given super's default factory and is what ViewModelProvider
        // lookups on this sheet get by default.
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
        // The inflater from super stays as it was; only the clone uses the context from FragmentComponentManager.createContextWrapper.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes on the first attach, when componentContext is null, or when FragmentComponentManager.findActivity of it is this
        // same activity.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
