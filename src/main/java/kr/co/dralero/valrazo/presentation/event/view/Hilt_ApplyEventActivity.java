package kr.co.dralero.valrazo.presentation.event.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import components.ComponentApplication;
import components.GeneratedComponentManagerHolder;
import components.UnsafeCasts;

import contextaware.OnContextAvailableListener;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import managers.ActivityComponentHandle;
import managers.ActivityComponentManager;

import viewmodels.HiltViewModelFactories;

/**
 * Base for ApplyEventActivity. It injects members once on the first context and ties a component
 * handle to onCreate and onDestroy.
 */
public abstract class Hilt_ApplyEventActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    public ActivityComponentHandle viewModelHolder;

    public volatile ActivityComponentManager cachedComponentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_ApplyEventActivity() {
        // Registered in the constructor so it is ready before any context arrives.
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

    private void injectIfNeeded() {
        // Only a ComponentApplication produces a handle. Otherwise the field stays null.
        if (getApplication() instanceof ComponentApplication) {
            viewModelHolder = componentManager().createHandle();

            // Creation extras are attached only when the handle is valid.
            if (viewModelHolder.isValid()) {
                viewModelHolder.attach(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking stores at most one manager, even if two threads call at once.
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
            // The flag is set ahead of injection, so repeated callbacks do nothing.
            injected = true;
            ((ApplyEventActivityInjector) generatedComponent()).inject((ApplyEventActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.createActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when no handle was made, which the check here covers.
        if (viewModelHolder != null) {
            viewModelHolder.release();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
