/*
 * Base activity connecting AdSurveyActivity to Hilt. Construction registers a context listener
 * whose callback injects fields a single time. onCreate next obtains a SavedStateHandleHolder from
 * the component manager and seeds its extras, and onDestroy clears it. The component manager is
 * built lazily with double-checked locking, and the view-model factory is routed through Hilt's
 * activity factory.
 */
package kr.co.dralero.valrazo.presentation.event.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_AdSurveyActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    public SavedStateHandleHolder viewModelHolder;

    /**
     * Volatile because componentManager() reads it once before taking the lock.
     */
    public volatile ActivityComponentManager cachedComponentManager;

    /**
     * Final lock object, used only while the manager is first being created.
     */
    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_AdSurveyActivity() {
        // Registering here means the listener is present before the context exists.
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Prepares the view-model handle holder after super.onCreate and performs no field injection.
     */
    private void injectIfNeeded() {
        // Without a GeneratedComponentManager no handle is made, so onDestroy finds null.
        if (getApplication() instanceof GeneratedComponentManager) {
            viewModelHolder = componentManager().getSavedStateHandleHolder();

            // Creation extras are set only while the holder is invalid (has no extras yet).
            if (viewModelHolder.isInvalid()) {
                viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * Creates a new component manager each time it's called.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        // Checked and set before the component call, so later calls skip injection.
        if (!injected) {
            injected = true;
            ((AdSurveyActivityInjector) generatedComponent()).inject((AdSurveyActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (viewModelHolder != null) {
            // clear() releases the holder's saved state when the activity ends.
            viewModelHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        // inject() casts this value to AdSurveyActivityInjector, so the component must implement
        // that interface.
        return componentManager().generatedComponent();
    }
}
