package kr.co.dralero.valrazo.presentation.search.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.k1_2;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

public abstract class HiltEffectFeelingRecommendActivity extends BaseActivity implements t8.c_2 {
    public r8.h_2 componentManager;
    public volatile r8.a_2 cachedComponentManager;
    public final Object componentLock;
    public boolean injected;

    public HiltEffectFeelingRecommendActivity() {
        // The lock is assigned before the listener is registered, because inject reaches
        // getComponentManager, which synchronizes on it.
        this.componentLock = new Object();
        this.injected = false;
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                // Repeated context callbacks are harmless because inject checks the injected flag.
                inject();
            }
        });
    }

    private void injectIfNeeded() {
        // Runs only when the application implements t8.b_2. Otherwise componentManager stays null
        // and onDestroy skips componentManager.a().
        if (getApplication() instanceof t8.b_2) {
            componentManager = getComponentManager().b();
            if (componentManager.b()) {
                componentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final r8.a_2 getComponentManager() {
        // Double-checked locking on the volatile field, so concurrent callers share one instance.
        // createComponentManager can be overridden.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    public r8.a_2 createComponentManager() {
        return new r8.a_2(this);
    }

    public void inject() {
        if (!injected) {
            // The flag is set before injecting, so a nested or later call does nothing, and an
            // inject that throws is never retried.
            injected = true;
            ((EffectFeelingRecommendInjector) w()).inject((EffectFeelingRecommendProductActivity) t8.e_2.a(this));
        }
    }

    @Override
    public k1_2.b_2 getDefaultViewModelProviderFactory() {
        return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.a();
        }
    }

    @Override
    public final Object w() {
        return getComponentManager().w();
    }

}
