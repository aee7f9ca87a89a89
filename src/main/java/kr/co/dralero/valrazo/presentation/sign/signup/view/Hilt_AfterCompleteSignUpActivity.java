package kr.co.dralero.valrazo.presentation.sign.signup.view;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import r8.h_2;

/**
 * Base for AfterCompleteSignUpActivity. Injection is tied to the context-available callback, and
 * onCreate then sets up componentHandle.
 */
public abstract class Hilt_AfterCompleteSignUpActivity extends BaseActivity implements t8.c_2 {
    public h_2 componentHandle;

    public volatile r8.a_2 componentManager;

    /**
     * Together with the volatile field, only one manager is created, even when called from several
     * threads.
     */
    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_AfterCompleteSignUpActivity() {
        super();
        // Registered in the constructor so the listener exists before any context-available
        // callback can fire.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                injectOnce();
            }
        });
    }
    
    private void injectIfNeeded() {
        Application application = getApplication();
        // If the application is not a t8.b_2, componentHandle stays null and onDestroy skips it.
        if (application instanceof t8.b_2) {
            componentHandle = componentManager().b();
            if (componentHandle.b()) {
                componentHandle.c(getDefaultViewModelCreationExtras());
            }
        }
    }
    
    public final r8.a_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    
    public r8.a_2 createComponentManager() {
        return new r8.a_2(this);
    }
    
    public void injectOnce() {
        if (!injected) {
            injected = true;
            ((AfterCompleteSignUpActivityInjector) w()).inject((AfterCompleteSignUpActivity) t8.e_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2
                .a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when injectIfNeeded skipped setup, or when onCreate never reached it.
        if (componentHandle != null) {
            componentHandle.a();
        }
    }

    @Override
    public final Object w() {
        return componentManager().w();
    }
}
