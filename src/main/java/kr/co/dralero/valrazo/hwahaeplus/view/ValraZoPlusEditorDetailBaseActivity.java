/*
 * Hooks ValraZoPlusEditorDetailActivity into Hilt injection on top of BaseActivity. The
 * constructor's context listener triggers inject(), which casts the object from
 * componentManager().generatedComponent() to ValraZoPlusEditorDetailActivityInjector and injects
 * this activity. After super.onCreate, injectIfNeeded stores the manager's SavedStateHandleHolder;
 * onDestroy clears it once the superclass has run, tying the holder to this activity's lifetime.
 */
package kr.co.dralero.valrazo.hwahaeplus.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base for ValraZoPlusEditorDetailActivity. Its fields are injected once, when the context becomes
 * available, and a single component manager is built lazily.
 */
public abstract class ValraZoPlusEditorDetailBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public SavedStateHandleHolder componentHelper;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ValraZoPlusEditorDetailBaseActivity() {
        // Registering here, before a context is attached, makes inject() run on the first context
        // callback and so before onCreate.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ValraZoPlusEditorDetailBaseActivity.this.inject();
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
                // The unlocked volatile read avoids locking after the first build; the second null
                // test under componentLock prevents two racing threads from creating separate
                // managers.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        // Overridable hook; componentManager() invokes it only when no manager exists yet.
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    // Passes the view model creation extras on when the application provides the components.
    private void injectIfNeeded() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.componentHelper = holder;
            // Extras go only to a holder reporting itself invalid.
            if (holder.isInvalid()) {
                this.componentHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass factory, which it receives as the delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Injects the activity's fields only once.
    public void inject() {
        if (this.injected) {
            return;
        }
        // Because the flag is set before injectMembers, a repeat or reentrant call returns early,
        // and an injection that throws is never retried.
        this.injected = true;
        ((ValraZoPlusEditorDetailActivityInjector) generatedComponent()).injectMembers((ValraZoPlusEditorDetailActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
            // componentHelper stays null when the application is not a GeneratedComponentManager, because
            // injectIfNeeded never assigns it then.
            componentHandle.clear();
        }
    }
}
