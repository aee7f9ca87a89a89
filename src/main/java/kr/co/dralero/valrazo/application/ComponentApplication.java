/*
 * Base Application that keeps a Hilt component manager and injects itself into the generated
 * component once. onCreate calls inject before the superclass onCreate, and inject gets the
 * component from the manager and passes this application, cast to ValraZo, to injectValraZo.
 */
package kr.co.dralero.valrazo.application;

import android.app.Application;

public abstract class ComponentApplication extends Application implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * The supplier builds the component with an ApplicationContextModule bound to this application
     * instance.
     */
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
            return ActivityInjectors.builder().applicationModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(ComponentApplication.this)).build();
        }
    });
    public boolean injected = false;

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    public void inject() {
        // The injected flag makes every later call return without injecting again.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((SearchResultViewModel) generatedComponent()).injectValraZo((ValraZo) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
