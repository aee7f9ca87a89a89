/*
 * Hilt base for EventContentActivity. It builds its ActivityComponentManager lazily, injects the
 * activity once, and ties a SavedStateHandleHolder to the activity lifecycle. Injection starts
 * from a context-available listener registered in the constructor. onCreate then fetches the
 * holder and fills its extras when it is invalid, and onDestroy clears it. generatedComponent,
 * injectIfNeeded and inject all go through componentManager(), so they share one manager.
 */
package kr.co.dralero.valrazo.presentation.event.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.common.custom.BaseCustomActivity;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_EventContentActivity extends BaseCustomActivity
        implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public SavedStateHandleHolder componentLifecycle;
    /**
     * Declared volatile so that the unlocked null check in componentManager sees a manager fully
     * published by another thread.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set to true before the inject call, so a second inject from the listener or a subclass does
     * nothing.
     */
    public boolean injected = false;

    public Hilt_EventContentActivity() {
        registerOnContextAvailableListener();
    }

    // Injects this activity as soon as a context becomes available.
    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking. The outer check skips the lock once the manager is set. The
        // inner check stops two threads that both saw null from each creating a manager.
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
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    private void injectIfNeeded() {
        // Runs only when the application is a GeneratedComponentManager. Otherwise componentLifecycle stays null, and
        // onDestroy skips it.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentLifecycle = componentManager().getSavedStateHandleHolder();

            // An invalid holder is given this activity's default ViewModel creation extras; a
            // valid one is left as it is.
            if (componentLifecycle.isInvalid()) {
                componentLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (componentLifecycle != null) {
            componentLifecycle.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so that view models requested through this activity go
        // through Hilt's activity factory, with the superclass factory passed along.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((EventContentActivityInjector) generatedComponent()).inject((EventContentActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
