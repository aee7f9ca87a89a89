/*
 * Handles Hilt injection and saved-state cleanup for ReviewWriteActivity. The constructor adds a
 * context-available listener whose only job is to call injectOnce. injectOnce goes through
 * generatedComponent() to the ActivityComponentManager that componentManager() creates on first
 * use. onCreate saves the manager's SavedStateHandleHolder when the application is a Hilt
 * component manager, and onDestroy clears it.
 */
package kr.co.dralero.valrazo.presentation.review.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

// Hilt base that injects ReviewWriteActivity once its context is available.
public abstract class ReviewWriteBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Guards creation of componentManager; it is final, so every thread locks the same object.
     */
    public final Object componentManagerLock;
    public boolean injected;
    /**
     * Null unless inject() ran in onCreate with a qualifying application.
     */
    public SavedStateHandleHolder savedComponentManager;

    public ReviewWriteBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        registerInjectionListener();
    }

    /**
     * Does something only when the application implements GeneratedComponentManager. Otherwise savedComponentManager
     * stays null and onDestroy releases nothing.
     */
    private void inject() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.savedComponentManager = holder;
            // Default ViewModel creation extras are supplied only while the holder reports
            // invalid.
            if (holder.isInvalid()) {
                this.savedComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Runs injectOnce, which ignores every call after the first.
                ReviewWriteBase.this.injectOnce();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    // Only reached while the field is still null inside the lock, so racing
                    // callers share one manager.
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
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void injectOnce() {
        if (!this.injected) {
            // Set before injecting, so repeated calls never inject twice. The casts need a
            // ReviewWriteInjector component and a ReviewWriteActivity instance, or a
            // ClassCastException is thrown.
            this.injected = true;
            ((ReviewWriteInjector) generatedComponent()).injectActivity((ReviewWriteActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder activityComponentHandle = this.savedComponentManager;
        if (activityComponentHandle != null) {
            activityComponentHandle.clear();
        }
    }
}
