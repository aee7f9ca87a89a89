/*
 * Base activity that injects itself, cast as a LocationSimpleWebActivity, through
 * LocationSimpleWebActivityInjector, using a lazily created ActivityComponentManager. The
 * context-available listener added in the constructor triggers injection, and it runs at most
 * once. onCreate then fetches the SavedStateHandleHolder and fills in view model extras, and
 * onDestroy clears that holder.
 */
package kr.co.dralero.valrazo.presentation.home.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

public abstract class LocationWebHiltActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Null until the first componentManager() call; volatile so the unlocked first read sees a
     * completely constructed value.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    /**
     * Monitor for the second null check in componentManager(), so concurrent first calls create
     * only one manager.
     */
    public final Object componentLock = new Object();

    public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentHelper;
    public boolean injected = false;

    public LocationWebHiltActivity() {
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
        // Without a Hilt-generated application component there is no holder to fetch, so this step
        // is skipped.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentHelper = componentManager().getSavedStateHandleHolder();
            if(componentHelper.isInvalid()) {
                componentHelper.setExtras(getDefaultViewModelCreationExtras());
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
        // Overridable hook; componentManager() calls it at most once per activity.
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public void injectActivity() {
        // Repeated context-available callbacks do nothing after the first, because the flag is
        // checked and set here.
        if (!injected) {
            injected = true;
            ((LocationSimpleWebActivityInjector) generatedComponent()).injectLocationSimpleWebActivity((LocationSimpleWebActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
        // Null when the application is not a GeneratedComponentManager, because initComponentHelper then assigns
        // nothing.
        if (componentHelper != null) {
            componentHelper.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Each call goes through componentManager(), so the manager is built on first use even if
        // injection has not happened yet.
        return componentManager().generatedComponent();
    }
}
