package kr.co.dralero.valrazo.presentation.shopping.web;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

/**
 * Base for one activity: w() and inject() both go through its single lazily built
 * componentManager.
 */
public abstract class GeneratedComponentActivity extends BaseActivity implements t8.c_2 {
    /**
     * Must stay volatile for the double-checked read in getComponentManager; otherwise another
     * thread could see a partly built manager.
     */
    public volatile r8.a_2 componentManager;

    public r8.h_2 savedStateHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public GeneratedComponentActivity() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                GeneratedComponentActivity.this.inject();
            }
        });
    }

    @Override
    public final Object w() {
        return getComponentManager().w();
    }

    private void initSavedStateHolder() {
        // If the application does not implement t8.b_2, savedStateHolder stays null, and onDestroy
        // allows for that.
        if (!(getApplication() instanceof t8.b_2)) {
            return;
        }
        r8.h_2 holder = getComponentManager().b();
        this.savedStateHolder = holder;
        if (holder.b()) {
            this.savedStateHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final r8.a_2 getComponentManager() {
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
     * Called at most once per instance, under componentLock.
     */
    public r8.a_2 createComponentManager() {
        return new r8.a_2(this);
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // Set before injecting, so a failed injection is not retried and a second listener call
        // returns early.
        this.injected = true;
        ((ShoppingWebBaseActivityInjector) w()).injectShoppingWebBase((ShoppingWebBaseActivity) t8.e_2.a(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, so the holder is only set up for a created activity.
        initSavedStateHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        r8.h_2 holder = this.savedStateHolder;
        if (holder != null) {
            holder.a();
        }
    }
}
