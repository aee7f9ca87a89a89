package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

// Injects EventApplyHistoryActivity through the generated component once its context is available.
public abstract class EventApplyHistoryActivityBase extends BaseActivity implements t8.c_2 {

    public boolean injected = false;

    public EventApplyHistoryActivityBase() {
        super();

        // Injection runs inside the listener. Injected fields remain unset until it fires.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    public r8.h_2 componentHandle;

    private void injectIfNeeded() {
        if (getApplication() instanceof t8.b_2) {
            r8.a_2 componentManager = getComponentManager();
            componentHandle = componentManager.b();
            if (componentHandle.b()) {
                componentHandle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Volatile, so a reader outside the lock never sees a partly constructed manager.
     */
    public volatile r8.a_2 componentManager;

    /**
     * Returns the component manager, creating it once under a lock.
     */
    public final r8.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second check under the lock keeps racing threads from each creating a
                // manager.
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
    public r8.a_2 createComponentManager() {
        return new r8.a_2(this);
    }

    /**
     * Injects this activity through the generated component, only once.
     */
    public void injectActivity() {
        if (!injected) {
            // Flagged before injecting, so a repeated or re-entrant callback never injects twice.
            injected = true;
            ((EventApplyHistoryActivityEntryPoint) w())
                    .injectEventApplyHistoryActivity((EventApplyHistoryActivity) t8.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.a(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Initializers run only after super() returns. Reaching getComponentManager from a superclass
     * constructor would synchronize on null.
     */
    public final Object componentManagerLock = new Object();

    @Override
    public final Object w() {
        return getComponentManager().w();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentHandle != null) {
            // The handle stays null when the application is not a t8.b_2, so it is checked first.
            componentHandle.a();
        }
    }

}
