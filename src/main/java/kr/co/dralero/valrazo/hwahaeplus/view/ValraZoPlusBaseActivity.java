/*
 * Builds ValraZoPlusActivity's dependency wiring on BaseActivity. When a context becomes available
 * the registered listener calls inject(), which takes the component from componentManager(), casts
 * it to ValraZoPlusActivityInjector and lets it fill the activity's fields. After super.onCreate,
 * injectIfNeeded stores the manager's SavedStateHandleHolder, and onDestroy clears that holder
 * once the superclass has finished destroying.
 */
package kr.co.dralero.valrazo.hwahaeplus.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base for ValraZoPlusActivity. Fields are injected once, when the context becomes available, and
 * one component manager is kept per instance.
 */
public abstract class ValraZoPlusBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public SavedStateHandleHolder componentHelper;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ValraZoPlusBaseActivity() {
        // Called in the constructor so the listener is in place before the activity receives a
        // context; registerContextListener is public final, so subclasses cannot replace it.
        registerContextListener();
    }

    public final void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ValraZoPlusBaseActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The volatile read outside the lock skips locking once the manager exists; the
                // re-check inside componentLock keeps a racing thread from making a second
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable factory; componentManager() calls it at most once per instance.
     */
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    // Passes the view model creation extras on when the application provides the components.
    public final void injectIfNeeded() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.componentHelper = holder;
            if (holder.isInvalid()) {
                // Only an invalid holder receives the default creation extras; one that is already
                // valid is left as it is.
                this.componentHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory is returned with the superclass factory passed in as its
        // delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Injects the activity's fields only once.
    public void inject() {
        if (this.injected) {
            return;
        }
        // Marking injected before calling injectMembers means a second call, even a reentrant one,
        // returns early, and a failed injection is not attempted again.
        this.injected = true;
        ((ValraZoPlusActivityInjector) generatedComponent()).injectMembers((ValraZoPlusActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
            // componentHelper is null unless the application is a GeneratedComponentManager, because only
            // injectIfNeeded assigns it.
            componentHandle.clear();
        }
    }
}
