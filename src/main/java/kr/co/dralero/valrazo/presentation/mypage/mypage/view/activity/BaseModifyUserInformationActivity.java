/*
 * Gives ModifyUserInformationActivity its field injection and a view-model factory that resolves
 * through its component. The constructor registers a context-available listener that calls
 * injectActivity. injectActivity pulls the component from componentManager() and injects once.
 * After super.onCreate, injectIfNeeded takes the manager's SavedStateHandleHolder and seeds it
 * with the default creation extras, and onDestroy clears that holder. One lazily created
 * componentManager backs injection, generatedComponent() and the holder lookup.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

// Injects ModifyUserInformationActivity through the generated component once its context is available.
public abstract class BaseModifyUserInformationActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Set before the inject call, so a repeated context-available dispatch or a direct call to
     * injectActivity injects nothing more.
     */
    public boolean injected = false;

    public BaseModifyUserInformationActivity() {
        super();

        // Registering in the constructor makes injection run when the context becomes available
        // inside onCreate, before any subclass code that follows its super.onCreate call reads
        // injected fields.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentHandle;

    private void injectIfNeeded() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            dagger.hilt.android.internal.managers.ActivityComponentManager componentManager = componentManager();
            componentHandle = componentManager.getSavedStateHandleHolder();
            // Extras are handed over only while the holder reports itself invalid, so a holder
            // that already has them is left as is.
            if (componentHandle.isInvalid()) {
                componentHandle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    /**
     * Returns the component manager, creating it once under a lock.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check under componentManagerLock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Instantiate the component manager.
     */
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * Injects this activity through the generated component, only once.
     */
    public void injectActivity() {
        if (!injected) {
            injected = true;
            ((ModifyUserInformationActivityEntryPoint) generatedComponent())
                    .injectModifyUserInformationActivity((ModifyUserInformationActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps super's factory so view models are built through the activity's component, with
        // the plain factory passed in as the delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    public final Object componentManagerLock = new Object();

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point the context-available listener has already
        // injected the activity.
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentHandle != null) {
            // Null whenever the application is not a GeneratedComponentManager.
            componentHandle.clear();
        }
    }

}
