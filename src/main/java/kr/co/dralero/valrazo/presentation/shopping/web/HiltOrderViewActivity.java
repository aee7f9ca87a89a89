/*
 * Abstract ShoppingWebBaseActivity subclass. A constructor-registered context-available listener
 * calls inject(). inject() gets the generated component through a component-holder cast, uses it
 * as an OrderViewInjector and injects this as an OrderViewActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import android.content.Context;

public abstract class HiltOrderViewActivity extends ShoppingWebBaseActivity {
    public boolean injected = false;

    public HiltOrderViewActivity() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltOrderViewActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        // Later calls return here once the flag is set. The concrete class must be an
        // OrderViewActivity, otherwise the cast throws ClassCastException.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((OrderViewInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectOrderView((OrderViewActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
}
