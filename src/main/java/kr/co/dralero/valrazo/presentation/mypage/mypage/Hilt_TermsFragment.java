package kr.co.dralero.valrazo.presentation.mypage.mypage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import t8.c_2;
import t8.d_2;
import t8.e_2;

/**
 * Hilt base for TermsFragment: sets up the component context on attach and runs field injection
 * once.
 */
public abstract class Hilt_TermsFragment extends BaseFragment implements c_2 {
    public ContextWrapper componentContext;
    public volatile r8.g_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean disableGetContext;
    public boolean injected = false;

    /**
     * Runs only while componentContext is null, so the wrapper and disableGetContext are fixed at
     * the first attach.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = r8.g_2.b(super.getContext(), this);
            disableGetContext = n8.a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking on a volatile field, so at most one manager is created even when
     * threads race.
     */
    public final r8.g_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public r8.g_2 createComponentManager() {
        return new r8.g_2(this);
    }

    /**
     * The flag is set before injecting, so repeated calls from both onAttach overloads are no-ops.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((TermsFragmentInjector) this.w()).inject((TermsFragment) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
         // Before attach this returns null unless an earlier attach set disableGetContext.
         if (super.getContext() == null && !disableGetContext) {
              return null;
         }
         initializeComponentContext();
         return componentContext;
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
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(r8.g_2.c(inflater, this));
    }

    @Override
    public final Object w() {
        return this.componentManager().w();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.componentContext;
        boolean sameContext;
        // On a first attach componentContext is still null and this passes; only reattaching to
        // another activity gives false.
        if (wrappedContext != null && r8.g_2.d(wrappedContext) != activity) {
            sameContext = false;
        } else {
            sameContext = true;
        }

        d_2.d(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }
}
