/*
 * Adds Hilt injection to SampleGoodsRequestActivity. A listener registered in the constructor
 * calls inject once a context exists, which is before onCreate's own work. componentManager
 * creates one ActivityComponentManager lazily and serves generatedComponent. onCreate obtains the
 * SavedStateHandleHolder from that manager, and onDestroy releases it.
 */
package kr.co.dralero.valrazo.sample.view.list;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_SampleGoodsRequestActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Set in injectIfNeeded and cleared in onDestroy; ViewModel saved state is routed through it.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Volatile so the lock-free read in componentManager never sees a half-published manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerCache;

    public final Object componentManagerLock = new Object();

    /**
     * Flipped before injection, so every inject call after the first does nothing.
     */
    public boolean injected = false;


    public Hilt_SampleGoodsRequestActivity() {
        registerContextListener();
    }

    /**
     * Supplies default ViewModel creation extras only when the holder reports itself invalid, so
     * extras already present are not replaced.
     */
    private void injectIfNeeded() {
        // When the application is not a GeneratedComponentManager, the holder stays null and onDestroy has nothing to
        // release.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SampleGoodsRequestActivity.this.inject();
            }
        });
    }

    /**
     * The second null check under the lock stops two racing threads from each creating a manager.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * Casts the activity component to SampleGoodsRequestActivity_GeneratedInjector, which assigns
     * the subclass's fields.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((SampleGoodsRequestActivity_GeneratedInjector) generatedComponent()).injectSampleGoodsRequestActivity((SampleGoodsRequestActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes default ViewModel creation through Hilt's activity factory, with the superclass
        // factory passed as the fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        // The superclass teardown runs before the holder is cleared.
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
