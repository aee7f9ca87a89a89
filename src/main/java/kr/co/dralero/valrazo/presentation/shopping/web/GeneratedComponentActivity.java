/*
 * Hilt base activity. Its constructor registers a context-available listener that runs inject()
 * once; inject() asks the component for a ShoppingWebBaseActivityInjector and injects this
 * activity as a ShoppingWebBaseActivity. onCreate then takes the SavedStateHandleHolder from the
 * component manager, and onDestroy clears it. getDefaultViewModelProviderFactory wraps the
 * superclass factory in Hilt's activity factory, so view models can receive injected dependencies.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

/**
 * Base for one activity: generatedComponent() and inject() both go through its single lazily built
 * componentManager.
 */
public abstract class GeneratedComponentActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so that the unlocked first null check in componentManager() sees a fully built
     * manager once another thread has published it.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    /**
     * Set by initSavedStateHolder during onCreate. onDestroy clears the holder's contents but
     * leaves this reference in place.
     */
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHolder;
    /**
     * Only guards creation of componentManager. Reads after creation go through the volatile field
     * without locking.
     */
    public final Object componentLock = new Object();
    /**
     * One-time injection guard for inject(); it is never reset, so a later context-available event
     * does not inject again.
     */
    public boolean injected = false;

    public GeneratedComponentActivity() {
        // Registering in the constructor makes injection run when ComponentActivity dispatches
        // context availability in its onCreate. That is before any code that follows
        // super.onCreate, so injected fields are ready there.
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                GeneratedComponentActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the lazily created manager, so the first call to generatedComponent() or
        // inject() builds it.
        return componentManager().generatedComponent();
    }

    private void initSavedStateHolder() {
        // If the application does not implement GeneratedComponentManager, savedStateHolder stays null, and onDestroy
        // allows for that.
        if (!(getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager)) {
            return;
        }
        // componentManager() creates the manager here if nothing has created it yet.
        dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
        this.savedStateHolder = holder;
        // Creation extras are supplied only when the holder reports itself invalid. A holder that
        // is already valid keeps its current state.
        if (holder.isInvalid()) {
            this.savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Public and non-final so a subclass can supply another manager. componentManager() calls it
     * at most once per instance, inside the lock.
     */
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public void inject() {
        // The flag is set before the injector call, so a re-entrant or repeated call returns here
        // without injecting twice.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((ShoppingWebBaseActivityInjector) generatedComponent()).injectShoppingWebBase((ShoppingWebBaseActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles Hilt-injected view models and falls back to the superclass
        // factory for all others.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate runs first, which fires the context-available listener and therefore
        // injection, before the holder is read.
        super.onCreate(bundle);
        initSavedStateHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is copied to a local and checked for null, because initSavedStateHolder
        // may have returned early or onCreate may never have completed.
        dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = this.savedStateHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
