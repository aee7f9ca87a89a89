/*
 * Base activity that fills a NewSignUpActivity's fields from a Hilt activity component. The
 * constructor registers a listener so injectOnce runs when the activity's context becomes
 * available, taking the component from a lazily built ActivityComponentManager and passing this to
 * NewSignUpActivityInjector.inject. onCreate then keeps the manager's SavedStateHandleHolder,
 * which onDestroy clears, and the ViewModel factory is wrapped by Hilt's activity factory.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_NewSignUpActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public SavedStateHandleHolder componentHandle;

    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    /**
     * Lock for the double-checked creation in componentManager(); the volatile field lets the
     * unlocked check see a fully built manager.
     */
    public final Object componentLock = new Object();

    /**
     * Flipped before inject so repeated or re-entrant context-available callbacks inject only
     * once; an inject that throws is not retried.
     */
    public boolean injected = false;

    public Hilt_NewSignUpActivity() {
        super();
        // Registered here, ahead of onCreate, so the context-available event is what triggers
        // injection.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }
    
    /**
     * Runs after super.onCreate; componentManager() here returns the manager injectOnce already
     * built, if it has run.
     */
    private void injectIfNeeded() {
        Application application = getApplication();
        // If the application is not a GeneratedComponentManager, componentHandle stays null and onDestroy skips it.
        if (application instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentHandle = componentManager().getSavedStateHandleHolder();
            // Only a holder that reports itself invalid receives the default ViewModel creation
            // extras; a valid one keeps what it has.
            if (componentHandle.isInvalid()) {
                componentHandle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
    
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }
    
    public void injectOnce() {
        if (!injected) {
            injected = true;
            ((NewSignUpActivityInjector) generatedComponent()).inject((NewSignUpActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
                .getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs before the holder is cleared.
        super.onDestroy();
        if (componentHandle != null) {
            componentHandle.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
