package kr.co.dralero.valrazo.productdetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import n8.a_2;

import r8.g_2;

/** Hilt base of ProductPickerSheet: wraps the context and injects the sheet on attach. */
public abstract class HiltFragmentBaseV3 extends ProductActionSheet implements t8.c_2 {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile g_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * The null check makes this run once, so componentContext and disableGetContextFix keep their
     * first values.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.disableGetContextFix = a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking. Since the field is volatile, the unlocked read sees a finished
     * manager, and the locked recheck prevents duplicate creation.
     */
    public final g_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public g_2 createComponentManager() {
        return new g_2(this);
    }

    /**
     * The flag is set first, so whichever onAttach overload runs, the sheet is injected a single
     * time.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) w()).injectProductPickerSheet((ProductPickerSheet) t8.e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Null while detached, unless disableGetContextFix was set earlier, in which case the
        // wrapper built then is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.b(this, super.getDefaultViewModelProviderFactory());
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
        // Only the returned clone is bound to g_2.c's context; the inflater from super keeps its
        // own.
        return result.cloneInContext(g_2.c(result, this));
    }

    @Override
    public final Object w() {
        return componentManager().w();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Holds if no wrapper was built yet, or if g_2.d of the current wrapper is this activity.
        t8.d_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
