package kr.co.dralero.valrazo.presentation.home.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

/**
 * Abstract base for LaunchActivity. The cast in injectActivity fails unless the runtime object is
 * a LaunchActivity.
 */
public abstract class HomeHiltActivity extends BaseActivity implements t8.c_2 {
    public volatile r8.a_2 componentManager;

    public final Object componentLock = new Object();

    public r8.h_2 componentHelper;
    public boolean injected = false;

    /**
     * The listener is registered in the constructor so it is in place before any context is
     * delivered. Registering later could miss the callback.
     */
    public HomeHiltActivity() {
        super();
        addContextListener();
    }




    private void addContextListener() {
        // Injects as soon as a context is available
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    private void initComponentHelper() {
        if (getApplication() instanceof t8.b_2) {
            componentHelper = getComponentManager().b();
            if(componentHelper.b()) {
                componentHelper.c(getDefaultViewModelCreationExtras());
            }
        }
    }


    /**
     * Double-checked locking: the volatile field plus componentLock means createComponentManager
     * runs at most once, even with concurrent callers.
     */
    public final r8.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public r8.a_2 createComponentManager() {
        return new r8.a_2(this);
    }

    /**
     * The injected flag makes repeat calls no-ops, so fields are filled only once.
     */
    public void injectActivity() {
        if (!injected) {
            injected = true;
            ((LaunchActivityInjector) w()).inject((LaunchActivity) t8.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // componentHelper stays null when the application is not a t8.b_2, hence this check.
        if (componentHelper != null) {
            componentHelper.a();
        }
    }

    @Override
    public final Object w() {
        return getComponentManager().w();
    }
}
