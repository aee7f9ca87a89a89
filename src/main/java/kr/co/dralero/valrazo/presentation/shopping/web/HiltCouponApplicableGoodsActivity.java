/*
 * Abstract ShoppingWebBaseActivity subclass. Its constructor registers a context-available
 * listener whose callback runs inject(). inject() casts this to a component holder, uses the
 * generated component as a CouponApplicableGoodsInjector and injects this as a
 * CouponApplicableGoodsActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import android.content.Context;

public abstract class HiltCouponApplicableGoodsActivity extends ShoppingWebBaseActivity {
    public boolean injected = false;

    public HiltCouponApplicableGoodsActivity() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltCouponApplicableGoodsActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        // Setting the flag before the injector call makes repeated or re-entrant calls return
        // here. The runtime class must be a CouponApplicableGoodsActivity, or the cast fails.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((CouponApplicableGoodsInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCouponApplicableGoods((CouponApplicableGoodsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
}
