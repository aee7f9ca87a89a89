/*
 * Base activity that wires AdEventWinnerActivity to its Hilt component. A listener added in the
 * constructor performs one-time field injection once a context is available. After super.onCreate
 * the activity takes a SavedStateHandleHolder from the component manager and releases it in
 * onDestroy. The manager itself is created on first request under a lock and then reused, and the
 * default view-model factory is wrapped for Hilt.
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

public abstract class Hilt_AdEventWinnerActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    public SavedStateHandleHolder viewModelHolder;

    /**
     * Read without the lock on the fast path, so it is volatile to guarantee a completely
     * constructed manager is seen.
     */
    public volatile ActivityComponentManager cachedComponentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_AdEventWinnerActivity() {
        // Added during construction so it is registered before the context becomes available.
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
     * Called after super.onCreate. It prepares the view-model handle holder rather than injecting
     * fields.
     */
    private void injectIfNeeded() {
        // Only a GeneratedComponentManager yields a handle. For any other application the field remains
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
            // The flag flips first, so any later call, including a repeat of the listener, skips
            // the component lookup.
            injected = true;
            ((AdEventWinnerActivityInjector) generatedComponent()).inject((AdEventWinnerActivity) UnsafeCasts.unsafeCast(this));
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

        // Releases the holder taken in injectIfNeeded when the activity is destroyed. The guard
        // skips activities that never obtained one.
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        // inject() casts this value to AdEventWinnerActivityInjector, so the component must
        // implement that interface.
        return componentManager().generatedComponent();
    }
}
