package kr.co.dralero.valrazo.presentation.home.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

/**
 * Abstract base for LocationSimpleWebActivity. The cast in injectActivity requires the runtime
 * object to be one.
 */
public abstract class LocationWebHiltActivity extends BaseActivity implements t8.c_2 {
    public volatile r8.a_2 componentManager;

    public final Object componentLock = new Object();

    public r8.h_2 componentHelper;
    public boolean injected = false;

    public LocationWebHiltActivity() {
        super();
        // Registered here so the listener exists before the first context arrives; injection then
        // happens before onCreate's own work.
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
     * Volatile read plus a locked second check: createComponentManager runs at most once per
     * activity, whichever thread asks first.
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
     * Only the first call injects; later calls see the flag and return.
     */
    public void injectActivity() {
        if (!injected) {
            injected = true;
            ((LocationSimpleWebActivityInjector) w()).inject((LocationSimpleWebActivity) t8.e_2.a(this));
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
        // Null when the application is not a t8.b_2, because initComponentHelper then assigns
        // nothing.
        if (componentHelper != null) {
            componentHelper.a();
        }
    }

    @Override
    public final Object w() {
        return getComponentManager().w();
    }
}
