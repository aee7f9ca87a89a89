/*
 * Base activity that hooks AdEventContentActivity into its Hilt component. The constructor
 * registers a context-available listener that injects fields once. onCreate then fetches a
 * SavedStateHandleHolder from the lazily built, lock-guarded component manager, and onDestroy
 * clears it. The default view-model factory is wrapped so Hilt can supply view models. Both
 * injection and the holder reach the component through generatedComponent(), which builds the
 * manager on first use.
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

public abstract class Hilt_AdEventContentActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    public SavedStateHandleHolder viewModelHolder;

    /**
     * Volatile so the unlocked first check in componentManager() sees a fully built manager from
     * another thread.
     */
    public volatile ActivityComponentManager cachedComponentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_AdEventContentActivity() {
        // Done in the constructor so the listener exists before the context becomes available and
        // cannot miss that moment.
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
     * Runs right after super.onCreate. It injects nothing itself but readies the view-model handle
     * holder that onDestroy releases.
     */
    private void injectIfNeeded() {
        // A handle is created only for a GeneratedComponentManager. Otherwise viewModelHolder stays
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
        if (!injected) {
            // Set before injecting, so a second callback or call returns immediately.
            injected = true;
            ((AdEventContentActivityInjector) generatedComponent()).inject((AdEventContentActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is passed in as the delegate that Hilt's activity factory wraps.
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

        // A null check is needed because no handle exists when the application is not a
        // GeneratedComponentManager.
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        // The cast in inject() requires the returned component to implement
        // AdEventContentActivityInjector.
        return componentManager().generatedComponent();
    }
}
