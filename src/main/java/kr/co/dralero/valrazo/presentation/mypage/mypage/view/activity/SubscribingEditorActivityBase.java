package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

// Injects SubscribingEditorActivity through the generated component once its context is available.
public abstract class SubscribingEditorActivityBase extends BaseActivity implements t8.c_2 {

    public boolean injected = false;

    public SubscribingEditorActivityBase() {
        super();

        // Injection runs inside the listener. Injected fields remain unset until the context
        // becomes available.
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
     * Volatile, so a reader outside the lock never sees a partly built manager.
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
            // Set before the call so a repeat never injects twice. w() must return a
            // SubscribingEditorActivity_GeneratedInjector, or the cast throws ClassCastException.
            injected = true;
            ((SubscribingEditorActivity_GeneratedInjector) w())
                    .injectSubscribingEditorActivity((SubscribingEditorActivity) t8.e_2.a(this));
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
        // Stays null when the application is not a t8.b_2.
        if (componentHandle != null) {
            componentHandle.a();
        }
    }

}
