/*
 * Abstract ShoppingWebBaseActivity subclass. The constructor registers a context-available
 * listener that calls inject(). inject() reaches the generated component through a
 * component-holder cast, uses it as an OrderExchangeInjector and injects this as an
 * OrderExchangeActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import android.content.Context;

public abstract class HiltOrderExchangeActivity extends ShoppingWebBaseActivity {
    public boolean injected = false;

    public HiltOrderExchangeActivity() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltOrderExchangeActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        // The flag is set before the injector call, so a listener firing again does not inject
        // twice. The concrete class must be an OrderExchangeActivity, or the cast throws.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((OrderExchangeInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectOrderExchange((OrderExchangeActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
}
