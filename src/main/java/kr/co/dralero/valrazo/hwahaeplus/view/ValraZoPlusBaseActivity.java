package kr.co.dralero.valrazo.hwahaeplus.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import r8.h_2;

/**
 * Base for ValraZoPlusActivity. Fields are injected once, when the context becomes available, and
 * one component manager is kept per instance.
 */
public abstract class ValraZoPlusBaseActivity extends BaseActivity implements t8.c_2 {
    public h_2 componentHelper;
    public volatile r8.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ValraZoPlusBaseActivity() {
        // Registering in the constructor makes injection happen during ComponentActivity's
        // onCreate, before subclass onCreate code.
        registerContextListener();
    }

    public final void registerContextListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                ValraZoPlusBaseActivity.this.inject();
            }
        });
    }

    @Override
    public final Object w() {
        // Goes through getComponentManager, so the first call creates the manager.
        return getComponentManager().w();
    }

    public final r8.a_2 getComponentManager() {
        // The volatile field plus the second null check under the lock let only one manager be
        // created, even across threads.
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
     * Overridable hook, called at most once per instance by getComponentManager.
     */
    public r8.a_2 createComponentManager() {
        return new r8.a_2(this);
    }

    // Passes the view model creation extras on when the application provides the components.
    public final void injectIfNeeded() {
        if (getApplication() instanceof t8.b_2) {
            h_2 holder = getComponentManager().b();
            this.componentHelper = holder;
            if (holder.b()) {
                this.componentHelper.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    // Injects the activity's fields only once.
    public void inject() {
        // Makes a repeated context callback a no-op. The flag is set first, so re-entrant calls
        // also return early.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((ValraZoPlusActivityInjector) w()).injectMembers((ValraZoPlusActivity) t8.e_2.a(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        h_2 componentHandle = this.componentHelper;
        if (componentHandle != null) {
            // componentHelper is null unless the application is a t8.b_2, because only
            // injectIfNeeded assigns it.
            componentHandle.a();
        }
    }
}
