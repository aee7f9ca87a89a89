/*
 * Abstract ShoppingWebBaseActivity subclass. The constructor registers a context-available
 * listener that calls inject(). inject() obtains the generated component through a
 * component-holder cast, uses it as a GoodsNotifyInjector and injects this as a
 * GoodsNotifyActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import android.content.Context;

public abstract class HiltGoodsNotifyActivity extends ShoppingWebBaseActivity {
    public boolean injected = false;

    public HiltGoodsNotifyActivity() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltGoodsNotifyActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        // The flag is set before injection, so repeated calls do nothing. The concrete class must
        // be a GoodsNotifyActivity, or the cast throws at runtime.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((GoodsNotifyInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectGoodsNotify((GoodsNotifyActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
}
