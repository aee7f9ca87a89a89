/*
 * Base activity that injects DeliveryAddressEditActivity through an ActivityComponentManager
 * created on first use. A context-available listener registered in the constructor runs inject,
 * which casts the manager's component to DeliveryAddressEditActivityInjector and the instance to
 * DeliveryAddressEditActivity, so both casts must hold. After super.onCreate the
 * SavedStateHandleHolder is taken from the same manager and receives the default creation extras
 * when invalid, and onDestroy clears it. The default ViewModel factory is wrapped through
 * DefaultViewModelFactories.getActivityFactory.
 */
package kr.co.dralero.valrazo.presentation.shopping.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

public abstract class HiltDeliveryAddressEditActivityBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Holds the SavedStateHandleHolder taken from the manager; null until onCreate runs
     * injectIfNeeded.
     */
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;
    /**
     * Lock taken only while cachedComponentManager is still null.
     */
    public final Object componentLock;
    public boolean injected;

    public HiltDeliveryAddressEditActivityBase() {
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
        // Runs only when the application implements GeneratedComponentManager. Otherwise componentManager stays null
        // and onDestroy skips componentManager.clear().
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentManager = componentManager().getSavedStateHandleHolder();
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Fast path reads the volatile field without locking; the second null check under
        // componentLock keeps concurrent first calls from creating separate managers.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * Overridable factory; componentManager calls it only while no manager is cached.
     */
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public void inject() {
        // injected flips before the component call, so repeated callbacks, or a retry after an
        // exception, skip injection.
        if (!injected) {
            injected = true;
            ((DeliveryAddressEditActivityInjector) generatedComponent()).inject((DeliveryAddressEditActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
