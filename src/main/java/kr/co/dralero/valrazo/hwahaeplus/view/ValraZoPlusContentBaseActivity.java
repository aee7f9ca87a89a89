package kr.co.dralero.valrazo.hwahaeplus.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.common.custom.BaseCustomActivity;

import r8.h_2;

/**
 * Base for ValraZoPlusContentActivity. Fields are injected once, on context availability, and one
 * component manager is built lazily per instance.
 */
public abstract class ValraZoPlusContentBaseActivity extends BaseCustomActivity implements t8.c_2 {
    public h_2 componentHelper;
    public volatile r8.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ValraZoPlusContentBaseActivity() {
        // Set up in the constructor so the fields are injected during ComponentActivity's
        // onCreate, before any subclass onCreate code runs.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                ValraZoPlusContentBaseActivity.this.inject();
            }
        });
    }

    @Override
    public final Object w() {
        // The first call lazily builds the component manager.
        return getComponentManager().w();
    }

    // Passes the view model creation extras on when the application provides the components.
    private void injectIfNeeded() {
        if (getApplication() instanceof t8.b_2) {
            h_2 holder = getComponentManager().b();
            this.componentHelper = holder;
            if (holder.b()) {
                this.componentHelper.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final r8.a_2 getComponentManager() {
        // Double-checked locking. Volatile publication gives readers a fully built manager, and
        // the inner check prevents a second instance.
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
     * Overridable hook. getComponentManager invokes it at most once per instance.
     */
    public r8.a_2 createComponentManager() {
        return new r8.a_2(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    // Injects the activity's fields only once.
    public void inject() {
        // The flag is set before injecting, so both repeated and re-entrant calls return without
        // injecting again.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((ValraZoPlusContentActivityInjector) w()).injectMembers((ValraZoPlusContentActivity) t8.e_2.a(this));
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
            // Skipped when the application is not a t8.b_2, since componentHelper is then never
            // assigned.
            componentHandle.a();
        }
    }
}
