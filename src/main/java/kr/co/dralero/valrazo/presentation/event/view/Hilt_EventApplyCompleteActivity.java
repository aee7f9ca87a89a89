/*
 * Base activity linking EventApplyCompleteActivity to its Hilt component. The constructor
 * registers a listener that injects fields once when a context becomes available. After
 * super.onCreate, a SavedStateHandleHolder is taken from the component manager, which is built
 * lazily under a lock, and its extras are set if missing. onDestroy clears the holder, and the
 * view-model factory is wrapped so Hilt can create view models.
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

public abstract class Hilt_EventApplyCompleteActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    public SavedStateHandleHolder viewModelHolder;

    /**
     * Volatile so an unlocked read in componentManager() sees a fully constructed manager.
     */
    public volatile ActivityComponentManager cachedComponentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_EventApplyCompleteActivity() {
        // Registered during construction so the listener is ready before the context is available.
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
     * Invoked after super.onCreate to ready the view-model handle holder. It performs no field
     * injection itself.
     */
    private void injectIfNeeded() {
        // Without a GeneratedComponentManager no handle exists, and viewModelHolder remains null.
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
        // Set first so repeated calls, such as a second listener callback, skip the component
        // lookup.
        if (!injected) {
            injected = true;
            ((EventApplyCompleteActivityInjector) generatedComponent()).inject((EventApplyCompleteActivity) UnsafeCasts.unsafeCast(this));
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

        // Releases the holder's saved state at destruction. A null holder means none was ever
        // obtained.
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        // inject() casts this value to EventApplyCompleteActivityInjector, so the component has to
        // implement that interface.
        return componentManager().generatedComponent();
    }
}
