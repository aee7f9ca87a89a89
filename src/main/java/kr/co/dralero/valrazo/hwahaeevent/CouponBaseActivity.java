/*
 * Supplies CouponActivity's dependencies through Hilt. The constructor registers a listener so
 * that, once the activity has a context, inject() fetches the generated component through a lazily
 * built ActivityComponentManager, casts it to CouponActivityInjector and hands it this activity.
 * onCreate later pulls the SavedStateHandleHolder from the same manager, and onDestroy clears it,
 * so the holder's lifetime follows the activity's.
 */
package kr.co.dralero.valrazo.hwahaeevent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.common.custom.BaseCustomActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class CouponBaseActivity extends BaseCustomActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public SavedStateHandleHolder componentHelper;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public CouponBaseActivity() {
        // Registered here, before any lifecycle call, so injection happens as soon as a context
        // exists, ahead of onCreate.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                CouponBaseActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Passes the view model creation extras on when the application provides the components.
    private void injectIfNeeded() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.componentHelper = holder;
            // Extras are supplied only when the holder reports itself invalid, so a holder that is
            // already valid is left as it is.
            if (holder.isInvalid()) {
                this.componentHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second check under componentLock stops two threads from each creating
        // one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns Hilt's activity factory, passing the superclass factory in as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Injects the activity's fields only once.
    public void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before injectMembers runs, so a repeat call, including one made while
        // injection is in progress, returns at once; if injection throws it is not retried.
        this.injected = true;
        ((CouponActivityInjector) generatedComponent()).injectMembers((CouponActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder componentHandle = this.componentHelper;
        if (componentHandle != null) {
            // Null when the application is not a GeneratedComponentManager, since injectIfNeeded then never assigns
            // it.
            componentHandle.clear();
        }
    }
}
