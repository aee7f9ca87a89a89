/*
 * Base activity tying AdSurveyCompleteActivity to its Hilt component. A listener registered at
 * construction injects fields once when the context is available. After super.onCreate a
 * SavedStateHandleHolder is taken from the component manager and given default creation extras if
 * it has none, and onDestroy clears it. The manager is built on first use under a lock, and view
 * models go through Hilt's wrapped activity factory.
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

public abstract class Hilt_AdSurveyCompleteActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    public SavedStateHandleHolder viewModelHolder;

    /**
     * Volatile so the lock-free first check in componentManager() never sees a half-built manager.
     */
    public volatile ActivityComponentManager cachedComponentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_AdSurveyCompleteActivity() {
        // Registered at construction time, before any context exists, so the injection callback is
        // in place when the context arrives.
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
     * Follows super.onCreate and sets up only the view-model handle holder, not field injection.
     */
    private void injectIfNeeded() {
        // A handle is created only under a GeneratedComponentManager. Otherwise viewModelHolder stays
        // null.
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
        // Marked before the component call, so repeated calls from the listener or elsewhere
        // inject only once.
        if (!injected) {
            injected = true;
            ((AdSurveyCompleteActivityInjector) generatedComponent()).inject((AdSurveyCompleteActivity) UnsafeCasts.unsafeCast(this));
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

        // Gives the holder's saved state back on destruction. A null field means setup was skipped
        // earlier.
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        // inject() casts this value to AdSurveyCompleteActivityInjector, so the component has to
        // implement that interface.
        return componentManager().generatedComponent();
    }
}
