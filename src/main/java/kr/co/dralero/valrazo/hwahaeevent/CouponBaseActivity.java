package kr.co.dralero.valrazo.hwahaeevent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.common.custom.BaseCustomActivity;

import r8.h_2;

/**
 * Injects CouponActivity fields once, when a context becomes available, and keeps a single
 * component manager per instance.
 */
public abstract class CouponBaseActivity extends BaseCustomActivity implements t8.c_2 {
    public h_2 componentHelper;
    public volatile r8.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public CouponBaseActivity() {
        // Registered in the constructor, so injection runs from ComponentActivity's onCreate
        // before subclass onCreate code.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                CouponBaseActivity.this.inject();
            }
        });
    }

    @Override
    public final Object w() {
        // The first call here builds the component manager.
        return getComponentManager().w();
    }

    // Passes the view model creation extras on when the application provides the components.
    private void injectIfNeeded() {
        if (getApplication() instanceof t8.b_2) {
            h_2 holder = getComponentManager().b();
            this.componentHelper = holder;
            if (holder.b()) {
                this.componentHelper.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final r8.a_2 getComponentManager() {
        // Double-checked locking. The volatile field makes a non-null read see a fully built
        // manager, and the inner check stops two threads creating two.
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
     * Overridable hook. getComponentManager calls it at most once per instance.
     */
    public r8.a_2 createComponentManager() {
        return new r8.a_2(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    // Injects the activity's fields only once.
    public void inject() {
        // Repeated context callbacks do nothing. The flag is set before injecting, so a re-entrant
        // call also returns early.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((CouponActivityInjector) w()).injectMembers((CouponActivity) t8.e_2.a(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        h_2 componentHandle = this.componentHelper;
        if (componentHandle != null) {
            // Null when the application is not a t8.b_2, since injectIfNeeded then never assigns
            // it.
            componentHandle.a();
        }
    }
}
