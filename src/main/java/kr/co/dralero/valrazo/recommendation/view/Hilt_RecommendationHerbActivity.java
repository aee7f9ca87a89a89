/*
 * Adds Dagger Hilt injection to RecommendationHerbActivity. The constructor registers a
 * context-available listener, and that listener runs inject during super.onCreate, before
 * injectIfNeeded. A single lazily built ActivityComponentManager backs both generatedComponent and
 * the SavedStateHandleHolder. onCreate obtains the holder and onDestroy clears it, so the holder
 * is held only between those two callbacks.
 */
package kr.co.dralero.valrazo.recommendation.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_RecommendationHerbActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    public SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Volatile so that a thread passing the unlocked null check in componentManager sees a fully
     * assigned manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerCache;

    /**
     * Final monitor for the locked second check in componentManager, so every thread synchronizes
     * on the same object.
     */
    public final Object componentManagerLock = new Object();

    /**
     * Set to true before the injector runs, so any later inject call returns without injecting
     * again.
     */
    public boolean injected = false;


    /**
     * Registering here puts the listener in place before the framework dispatches context
     * availability, so injection cannot be missed.
     */
    public Hilt_RecommendationHerbActivity() {
        registerContextListener();
    }

    /**
     * When the holder reports isInvalid, meaning it has no extras yet, it receives the activity's
     * default ViewModel creation extras. Holders that are already valid are left untouched.
     */
    private void injectIfNeeded() {
        // When the application is not a GeneratedComponentManager, the holder is never assigned and stays null, so
        // onDestroy skips it.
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
                Hilt_RecommendationHerbActivity.this.inject();
            }
        });
    }

    /**
     * Double-checked locking. The outer check avoids the lock once the manager exists. The inner
     * check stops two threads that both saw null from creating two managers.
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
     * generatedComponent returns the activity component, which is cast to
     * RecommendationHerbActivity_GeneratedInjector. That interface then assigns the subclass's
     * fields.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((RecommendationHerbActivity_GeneratedInjector) generatedComponent()).injectRecommendationHerbActivity((RecommendationHerbActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory through DefaultViewModelFactories, so ViewModel creation
        // goes through Hilt's activity factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Builds the manager on first use, which lets inject work from the listener before
        // onCreate has run.
        return componentManager().generatedComponent();
    }
}
