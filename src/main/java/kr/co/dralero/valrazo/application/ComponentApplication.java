package kr.co.dralero.valrazo.application;

import android.app.Application;

public abstract class ComponentApplication extends Application implements t8.c_2 {
    public final r8.d_2 componentManager = new r8.d_2(new r8.f_2() {
        @Override
        public Object get() {
            return ActivityInjectors.builder().applicationModule(new s8.a_2(ComponentApplication.this)).build();
        }
    });
    public boolean injected = false;

    public final r8.d_2 getComponent() {
        return this.componentManager;
    }

    public void inject() {
        // Guard keeps injection to one run, even if inject is called again.
        if (this.injected) {
            return;
        }
        // The flag is set before injecting, so a failure during injection is not retried on a
        // later call.
        this.injected = true;
        ((SearchResultViewModel) w()).injectValraZo((ValraZo) t8.e_2.a(this));
    }

    @Override
    public void onCreate() {
        // Injection happens before super.onCreate, so the fields are set before any code that
        // follows it runs.
        inject();
        super.onCreate();
    }

    @Override
    public final Object w() {
        return getComponent().w();
    }
}
