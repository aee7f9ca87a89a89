package kr.co.dralero.valrazo.presentation.review.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import n8.a_2;

import r8.g_2;

import t8.c_2;
import t8.e_2;

// Hilt base that injects ReviewBottomSheet when it is attached.
public abstract class ReviewBottomSheetBase extends BottomSheetDialogFragment implements c_2 {
    /**
     * Volatile plus the double check in getComponentManager means createComponentManager runs at
     * most once per fragment.
     */
    public volatile g_2 componentManager;
    public ContextWrapper contextWrapper;
    /**
     * Records whether the wrapper was built while a host context existed. getContext uses it to
     * decide whether to return null.
     */
    public boolean contextInjected;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Builds the wrapper only once. A later host context does not replace it.
     */
    private void initContextOnce() {
        if (this.contextWrapper == null) {
            this.contextWrapper = g_2.b(super.getContext(), this);
            this.contextInjected = a_2.a(super.getContext());
        }
    }

    public final g_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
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

    @Override
    public final Object w() {
        return getComponentManager().w();
    }

    public void injectOnce() {
        // Set before injecting, so a repeated attach never injects twice. The casts throw unless
        // w() is a ReviewBottomSheetInjector and t8.e_2.a returns a ReviewBottomSheet.
        if (!this.injected) {
            this.injected = true;
            ((ReviewBottomSheetInjector) w()).injectBottomSheet((ReviewBottomSheet) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null only before attach, when there is no host context and no wrapper was built
        // from one.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContextOnce();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Both onAttach overloads can run during one attach. initContextOnce and injectOnce make the
     * second call do nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextOnce();
        injectOnce();
    }

    /**
     * Inflation uses a clone bound to the context from g_2.c rather than the inherited inflater's
     * own context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        boolean contextMatches = true;
        // The flag is false only when a wrapper already exists and g_2.d of it is a different
        // activity from the one now attaching.
        if (contextWrapper != null && g_2.d(contextWrapper) != activity) {
            contextMatches = false;
        }
        t8.d_2.d(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextOnce();
        injectOnce();
    }
}
