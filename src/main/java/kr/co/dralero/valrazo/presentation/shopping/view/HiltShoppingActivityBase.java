/*
 * Base activity that injects ShoppingActivity using an ActivityComponentManager created the first
 * time it is asked for. The constructor's context-available listener triggers inject, which casts
 * the component to ShoppingActivityInjector and this instance to ShoppingActivity, so both must
 * match at runtime. Once super.onCreate returns, the SavedStateHandleHolder from the same manager
 * gets the default creation extras if invalid, and onDestroy clears it again. ViewModels from the
 * default factory go through DefaultViewModelFactories.getActivityFactory.
 */
package kr.co.dralero.valrazo.presentation.shopping.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

public abstract class HiltShoppingActivityBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * The SavedStateHandleHolder obtained from the manager; stays null until injectIfNeeded
     * assigns it.
     */
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;
    /**
     * Volatile so other threads see a manager assigned inside the lock.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;
    public final Object componentLock;
    /**
     * Keeps the component's inject to a single call per instance.
     */
    public boolean injected;

    public HiltShoppingActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void injectIfNeeded() {
        // Only when the application implements GeneratedComponentManager. Otherwise componentManager stays null and
        // onDestroy does not call componentManager.clear().
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentManager = componentManager().getSavedStateHandleHolder();
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked creation: no lock once set, and the locked re-check prevents two managers
        // when first calls race.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public void inject() {
        // The flag is set first, so a second call returns at once even if the earlier injection
        // threw.
        if (!injected) {
            injected = true;
            ((ShoppingActivityInjector) generatedComponent()).inject((ShoppingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

}
