/*
 * Hooks Hilt injection into the favorite brand activity. The constructor registers a context
 * listener that calls inject, which takes the component from a lazily built
 * ActivityComponentManager and passes it this activity, at most once. onCreate fetches the
 * manager's SavedStateHandleHolder and onDestroy clears it, so the holder lives only as long as
 * the activity. View models come from a Hilt factory layered over the superclass factory.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

public abstract class FavoriteBrandBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedComponentHolder;
    /**
     * Volatile so that a thread reading it outside the lock in componentManager() sees a fully
     * constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the component call, so an injection that throws is not retried by a later context
     * callback.
     */
    public boolean injected = false;

    public FavoriteBrandBaseActivity() {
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
        // The superclass factory is passed in as the fallback that the Hilt factory wraps.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point the context listener has already injected the
        // fields.
        injectIfNeeded();
    }

    private void injectIfNeeded() {
        // Only an application implementing GeneratedComponentManager gets a holder. Otherwise the holder stays null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedComponentHolder = this.componentManager().getSavedStateHandleHolder();
            // Extras are supplied only when the holder reports itself invalid; otherwise its
            // current extras stay in place.
            if (savedComponentHolder.isInvalid()) {
                savedComponentHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null when the application is not a GeneratedComponentManager, because
        // injectIfNeeded never assigned it then.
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

    /**
     * componentManager() calls this at most once per instance, while holding componentLock.
     */
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            injected = true;
            FavoriteBrandActivityComponent activityComponent = ((FavoriteBrandActivityComponent) this.generatedComponent());
            // This instance must be a FavoriteBrandActivity and the component a
            // FavoriteBrandActivityComponent, or a ClassCastException is thrown.
            activityComponent.injectBrandActivity((FavoriteBrandActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
}
