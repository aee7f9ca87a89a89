package kr.co.dralero.valrazo.presentation.event.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;
import r8.h_2;

/**
 * Base for EventTermsActivity. Injection happens once, from the context-available callback, and
 * onCreate only prepares componentLifecycle.
 */
public abstract class Hilt_EventTermsActivity extends BaseActivity implements t8.c_2 {
    public h_2 componentLifecycle;
    public volatile r8.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_EventTermsActivity() {
        // Added in the constructor so the callback exists before onCreate and injection runs as
        // soon as the context is available.
        registerOnContextAvailableListener();
    }

    // Injects this activity as soon as a context becomes available.
    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(
                new d.b_2() {
                    @Override
                    public void a(Context context) {
                        inject();
                    }
                });
    }

    public final r8.a_2 componentManager() {
        // The volatile field plus the lock ensure only one manager is ever created, even if
        // several threads ask for it first.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates the component manager for this activity. */
    public r8.a_2 createComponentManager() {
        return new r8.a_2(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    private void injectIfNeeded() {
        // Skipped unless the application is a t8.b_2, and then componentLifecycle remains null for
        // onDestroy.
        if (getApplication() instanceof t8.b_2) {
            componentLifecycle = componentManager().b();

            if (componentLifecycle.b()) {
                componentLifecycle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // componentLifecycle is only assigned when the application check passed.
        if (componentLifecycle != null) {
            componentLifecycle.a();
        }
    }

    @Override
    public final Object w() {
        return componentManager().w();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag is set before injecting, so later calls are no-ops even if the first injection
        // throws.
        if (!injected) {
            injected = true;
            ((EventTermsActivityInjector) w()).inject((EventTermsActivity) t8.e_2.a(this));
        }
    }
}
