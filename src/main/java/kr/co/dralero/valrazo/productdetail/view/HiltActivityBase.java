package kr.co.dralero.valrazo.productdetail.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

/** Hilt base of ProductDetailActivity: injects the activity once a context is available. */
public abstract class HiltActivityBase extends BaseActivity implements t8.c_2 {
    public r8.h_2 activityComponentManager;
    public volatile r8.a_2 cachedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * The listener is registered here, in the constructor, so it is in place before the activity
     * dispatches its context-available callbacks.
     */
    public HiltActivityBase() {
        addInjectionListener();
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                HiltActivityBase.this.inject();
            }
        });
    }

    private void initActivityComponentManager() {
        // Skipped unless the application is a t8.b_2. activityComponentManager then stays null,
        // and onDestroy has nothing to release.
        if (getApplication() instanceof t8.b_2) {
            this.activityComponentManager = componentManager().b();
            if (this.activityComponentManager.b()) {
                this.activityComponentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Double-checked locking. The volatile field allows a lock-free read after creation, and the
     * second check under componentLock keeps creation to one instance.
     */
    public final r8.a_2 componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    public r8.a_2 createComponentManager() {
        return new r8.a_2(this);
    }

    /**
     * The flag is set before injecting, so a second context-available callback does not inject
     * again.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ProductDetailActivityInjector) w()).injectProductDetailActivity((ProductDetailActivity) t8.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so activityComponentManager is set only once the base class
        // has created the activity.
        initActivityComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read once into a local variable. It is null if onCreate skipped setup, in which case
        // nothing is called.
        r8.h_2 manager = this.activityComponentManager;
        if (manager != null) {
            manager.a();
        }
    }

    @Override
    public final Object w() {
        return componentManager().w();
    }
}
