/*
 * Abstract ShoppingWebBaseActivity subclass. Its constructor registers a context-available
 * listener whose callback runs inject(). inject() casts this to a component holder, takes its
 * generated component as a GoodsReturnGuideInjector and injects this as a
 * GoodsReturnGuideActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import android.content.Context;

public abstract class HiltGoodsReturnGuideActivity extends ShoppingWebBaseActivity {
    public boolean injected = false;

    public HiltGoodsReturnGuideActivity() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltGoodsReturnGuideActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        // Returns early after the first run, so injection happens at most once. The runtime class
        // must be a GoodsReturnGuideActivity, or the cast throws ClassCastException.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((GoodsReturnGuideInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectGoodsReturnGuide((GoodsReturnGuideActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
}
