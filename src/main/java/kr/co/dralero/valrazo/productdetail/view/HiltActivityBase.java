/*
 * Hooks dependency injection into ProductDetailActivity. The constructor registers a
 * context-available listener whose callback runs inject(), which casts the component to
 * ProductDetailActivityInjector and passes the activity once. componentManager() builds a single
 * ActivityComponentManager lazily under componentLock; onCreate then fetches its
 * SavedStateHandleHolder, and onDestroy clears that holder. View models are created through Hilt's
 * activity factory, which is given super's factory.
 */
package kr.co.dralero.valrazo.productdetail.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

/** Hilt base of ProductDetailActivity: injects the activity once a context is available. */
public abstract class HiltActivityBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Set in onCreate from the component manager; null before that.
     */
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder activityComponentManager;
    /**
     * Read without the lock in componentManager(); volatile makes the manager written inside the
     * lock visible to all threads.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Lets inject() run its body once; any later call, from the listener or elsewhere, does
     * nothing.
     */
    public boolean injected = false;

    public HiltActivityBase() {
        // Registering in the constructor means the listener is in place before the framework
        // announces the context.
        addInjectionListener();
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltActivityBase.this.inject();
            }
        });
    }

    private void initActivityComponentManager() {
        // Skipped unless the application is a GeneratedComponentManager. activityComponentManager then stays null,
        // and onDestroy has nothing to release.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            // Goes through componentManager(), so the manager is created here if inject() has not
            // created it yet.
            this.activityComponentManager = componentManager().getSavedStateHandleHolder();
            if (this.activityComponentManager.isInvalid()) {
                this.activityComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    // The inner null check keeps two racing first callers from building two
                    // managers.
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            // Flag set before the call; if the component does not implement
            // ProductDetailActivityInjector the cast throws and inject() will not retry.
            this.injected = true;
            ((ProductDetailActivityInjector) generatedComponent()).injectProductDetailActivity((ProductDetailActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivityComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.SavedStateHandleHolder manager = this.activityComponentManager;
        if (manager != null) {
            manager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
