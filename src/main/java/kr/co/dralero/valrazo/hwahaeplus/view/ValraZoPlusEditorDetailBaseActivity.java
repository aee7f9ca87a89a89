package kr.co.dralero.valrazo.hwahaeplus.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import r8.h_2;

/**
 * Base for ValraZoPlusEditorDetailActivity. Its fields are injected once, when the context becomes
 * available, and a single component manager is built lazily.
 */
public abstract class ValraZoPlusEditorDetailBaseActivity extends BaseActivity implements t8.c_2 {
    public h_2 componentHelper;
    public volatile r8.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ValraZoPlusEditorDetailBaseActivity() {
        // Registered during construction so injection happens inside ComponentActivity's onCreate,
        // ahead of subclass onCreate code.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                ValraZoPlusEditorDetailBaseActivity.this.inject();
            }
        });
    }

    @Override
    public final Object w() {
        // Delegates to getComponentManager, which builds the manager on first use.
        return getComponentManager().w();
    }

    public final r8.a_2 getComponentManager() {
        // The volatile field and a second null check under componentLock keep creation to one
        // manager across threads.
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
     * Overridable hook, called no more than once per instance.
     */
    public r8.a_2 createComponentManager() {
        return new r8.a_2(this);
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

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    // Injects the activity's fields only once.
    public void inject() {
        // Setting the flag before injecting turns repeated or re-entrant calls into no-ops.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((ValraZoPlusEditorDetailActivityInjector) w()).injectMembers((ValraZoPlusEditorDetailActivity) t8.e_2.a(this));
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
            // componentHelper stays null when the application is not a t8.b_2, because
            // injectIfNeeded never assigns it then.
            componentHandle.a();
        }
    }
}
