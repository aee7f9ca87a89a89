package kr.co.dralero.valrazo.presentation.inner_beauty.compare.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

/**
 * Abstract base for FoodCompareActivity. The cast in injectActivity fails for any other runtime
 * class.
 */
public abstract class FoodCompareHiltActivity extends BaseActivity implements t8.c_2 {
    public volatile r8.a_2 componentManager;

    public final Object componentLock = new Object();

    public r8.h_2 componentHelper;
    public boolean injected = false;

    public FoodCompareHiltActivity() {
        super();
        // Registered in the constructor so the listener is already in place when the first context
        // is delivered.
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
     * The volatile field plus the locked recheck ensure a single r8.a_2 per activity, even under
     * concurrent first calls.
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
     * The flag makes this idempotent: the context callback and any later call inject at most once.
     */
    public void injectActivity() {
        if (!injected) {
            injected = true;
            ((FoodCompareInjector) w()).inject((FoodCompareActivity) t8.e_2.a(this));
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
        // Stays null unless the application is a t8.b_2, so this check avoids a
        // NullPointerException.
        if (componentHelper != null) {
            componentHelper.a();
        }
    }

    @Override
    public final Object w() {
        return getComponentManager().w();
    }
}
