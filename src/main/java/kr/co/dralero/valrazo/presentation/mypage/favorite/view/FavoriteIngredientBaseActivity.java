/*
 * Hooks Hilt injection into the favorite ingredient activity. A context listener registered in the
 * constructor calls inject, which takes the component from a lazily created
 * ActivityComponentManager and passes this activity to it once. In onCreate the manager's
 * SavedStateHandleHolder is fetched and given extras if needed, and onDestroy clears it.
 * generatedComponent and the Hilt view model factory both go through the same manager or wrap the
 * superclass factory.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

public abstract class FavoriteIngredientBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedComponentHolder;
    /**
     * Volatile so that a thread taking the unlocked fast path in componentManager() never sees a
     * half-built manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped before injection starts, so repeated context callbacks, or a failed first attempt,
     * do not inject again.
     */
    public boolean injected = false;

    public FavoriteIngredientBaseActivity() {
        super();
        registerInjectionListener();
    }

    // Injects once the activity's context becomes available.
    private void registerInjectionListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is built with the superclass factory as its fallback delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By now super.onCreate has fired the context listener, so injection has already happened.
        injectIfNeeded();
    }

    private void injectIfNeeded() {
        // The holder is created only when the application implements GeneratedComponentManager. Otherwise it stays
        // null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedComponentHolder = this.componentManager().getSavedStateHandleHolder();
            // Only an invalid holder receives the default view model creation extras; a valid one
            // keeps what it has.
            if (savedComponentHolder.isInvalid()) {
                savedComponentHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against the case where injectIfNeeded skipped the assignment and the holder is
        // still null.
        if (savedComponentHolder != null) {
            savedComponentHolder.clear();
        }
    }

    // Lazily creates the component manager with double-checked locking.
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
        // Reached at most once per instance, through componentManager() under componentLock.
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            injected = true;
            FavoriteIngredientActivityComponent activityComponent = ((FavoriteIngredientActivityComponent) this.generatedComponent());
            // ClassCastException follows if this is not a FavoriteIngredientActivity or the
            // component lacks FavoriteIngredientActivityComponent.
            activityComponent.injectIngredientActivity((FavoriteIngredientActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
}
