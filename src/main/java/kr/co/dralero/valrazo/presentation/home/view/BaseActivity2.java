package kr.co.dralero.valrazo.presentation.home.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

/**
 * Abstract base for EntranceActivity. The cast in injectActivity fails unless the runtime object is
 * an EntranceActivity.
 */
public abstract class BaseActivity2 extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentHelper;
    public boolean injected = false;

    /**
     * The listener is registered in the constructor so it is in place before any context is
     * delivered. Registering later could miss the callback.
     */
    public BaseActivity2() {
        super();
        addContextListener();
    }




    private void addContextListener() {
        // Injects as soon as a context is available
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void initComponentHelper() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentHelper = componentManager().getSavedStateHandleHolder();
            if(componentHelper.isInvalid()) {
                componentHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }


    /**
     * Double-checked locking: the volatile field plus componentLock means createComponentManager
     * runs at most once, even with concurrent callers.
     */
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

    /**
     * The injected flag makes repeat calls no-ops, so fields are filled only once.
     */
    public void injectActivity() {
        if (!injected) {
            injected = true;
            ((EntranceActivityInjector) generatedComponent()).injectEntranceActivity((EntranceActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // componentHelper stays null when the application is not a GeneratedComponentManager, hence this check.
        if (componentHelper != null) {
            componentHelper.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
