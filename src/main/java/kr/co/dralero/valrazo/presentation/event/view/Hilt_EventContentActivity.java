package kr.co.dralero.valrazo.presentation.event.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.common.custom.BaseCustomActivity;
import r8.h_2;

/**
 * Base for EventContentActivity. Injection runs at most once, from the context-available callback;
 * onCreate only sets up componentLifecycle.
 */
public abstract class Hilt_EventContentActivity extends BaseCustomActivity
        implements t8.c_2 {
    public h_2 componentLifecycle;
    public volatile r8.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_EventContentActivity() {
        // Registering in the constructor means the callback is in place before onCreate, so fields
        // are injected when the context first becomes available.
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
        // Double-checked locking: the field is volatile, so other threads see a fully built
        // manager, and it is created at most once per activity.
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
        // Runs only when the application is a t8.b_2. Otherwise componentLifecycle stays null, and
        // onDestroy skips it.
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

        // Null when the application check in injectIfNeeded did not pass.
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
        // Set before the injector call, so repeated calls do nothing and a throwing injector is
        // not retried.
        if (!injected) {
            injected = true;
            ((EventContentActivityInjector) w()).inject((EventContentActivity) t8.e_2.a(this));
        }
    }
}
