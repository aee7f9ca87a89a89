/*
 * Base activity that injects itself, cast as a FoodCompareActivity, through FoodCompareInjector.
 * The component manager is created lazily, and the constructor's context listener performs
 * injection once. onCreate hooks up the SavedStateHandleHolder and gives it view model creation
 * extras when it reports invalid, and onDestroy clears it.
 */
package kr.co.dralero.valrazo.presentation.inner_beauty.compare.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

public abstract class FoodCompareHiltActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    /**
     * Lock object used only by componentManager() for its locked second check.
     */
    public final Object componentLock = new Object();

    public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentHelper;
    /**
     * False until the first injectActivity call; once it is true, later calls skip injection.
     */
    public boolean injected = false;

    public FoodCompareHiltActivity() {
        super();
        // Adding the listener here means injection waits for the context instead of running in the
        // constructor.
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
            // Reads the holder from the lazily built manager, so this may be the call that creates
            // it.
            componentHelper = componentManager().getSavedStateHandleHolder();
            if(componentHelper.isInvalid()) {
                componentHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }


    /**
     * The volatile field plus the locked recheck ensure a single ActivityComponentManager per activity, even under
     * concurrent first calls.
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
        // Returns a new manager bound to this activity on every call; componentManager() caches
        // the first result.
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public void injectActivity() {
        if (!injected) {
            injected = true;
            ((FoodCompareInjector) generatedComponent()).inject((FoodCompareActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory receives the base factory as its fallback for view models it
        // does not provide.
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
        // Stays null unless the application is a GeneratedComponentManager, so this check avoids a
        // NullPointerException.
        if (componentHelper != null) {
            componentHelper.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the cached manager, which owns the generated component for this activity.
        return componentManager().generatedComponent();
    }
}
