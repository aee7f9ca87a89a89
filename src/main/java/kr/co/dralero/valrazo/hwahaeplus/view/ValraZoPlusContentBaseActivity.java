/*
 * Wires ValraZoPlusContentActivity's fields through Hilt on top of BaseCustomActivity. The
 * listener added in the constructor calls inject() as soon as a context exists; inject() obtains
 * the component via componentManager(), casts it to ValraZoPlusContentActivityInjector and passes
 * this activity to injectMembers. onCreate then keeps the manager's SavedStateHandleHolder in
 * componentHelper, and onDestroy clears it after super.onDestroy.
 */
package kr.co.dralero.valrazo.hwahaeplus.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.common.custom.BaseCustomActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base for ValraZoPlusContentActivity. Fields are injected once, on context availability, and one
 * component manager is built lazily per instance.
 */
public abstract class ValraZoPlusContentBaseActivity extends BaseCustomActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public SavedStateHandleHolder componentHelper;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ValraZoPlusContentBaseActivity() {
        // Runs during construction, so the listener exists before the first context callback and
        // injection precedes onCreate.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ValraZoPlusContentBaseActivity.this.inject();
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
            // An already valid holder is not given the extras again.
            if (holder.isInvalid()) {
                this.componentHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Checked once without the lock and again inside it; componentManager is volatile so a
        // thread skipping the lock never sees a half-built manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Within this class only componentManager() calls this, and it does so once per instance.
     */
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to the superclass factory through Hilt's activity factory wrapper.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Injects the activity's fields only once.
    public void inject() {
        if (this.injected) {
            return;
        }
        // Setting the flag first makes any later or nested inject() call return immediately, and a
        // thrown injection leaves the flag set, so it is not retried.
        this.injected = true;
        ((ValraZoPlusContentActivityInjector) generatedComponent()).injectMembers((ValraZoPlusContentActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
            // Skipped when the application is not a GeneratedComponentManager, since componentHelper is then never
            // assigned.
            componentHandle.clear();
        }
    }
}
