package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

// Injects FollowingActivity through the generated component once its context is available.
public abstract class FollowingActivityBase extends BaseActivity implements t8.c_2 {

    public boolean injected = false;

    public FollowingActivityBase() {
        super();

        // Injection runs inside the listener. Injected fields stay unset until the context becomes
        // available.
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
     * Volatile, so a thread reading outside the lock sees a fully built manager.
     */
    public volatile r8.a_2 componentManager;

    /**
     * Returns the component manager, creating it once under a lock.
     */
    public final r8.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock so that only one manager is ever created.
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
            // The flag is set before the call, so a repeated or re-entrant callback never injects
            // twice.
            injected = true;
            ((FollowingActivityEntryPoint) w())
                    .injectFollowingActivity((FollowingActivity) t8.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.a(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Initializers run after super() returns, so this lock is null during the superclass
     * constructor.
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
            // Null whenever the application is not a t8.b_2.
            componentHandle.a();
        }
    }

}
