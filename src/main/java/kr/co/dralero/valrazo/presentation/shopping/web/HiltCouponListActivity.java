package kr.co.dralero.valrazo.presentation.shopping.web;

import android.content.Context;

/**
 * Only CouponListActivity may extend this, because inject() casts the activity to that type.
 */
public abstract class HiltCouponListActivity extends ShoppingWebBaseActivity {
    public boolean injected = false;

    /**
     * Registering here means every instance injects once its context becomes available.
     */
    public HiltCouponListActivity() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                HiltCouponListActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        if (this.injected) {
            return;
        }
        // Set before the call, so repeats return early and a failed injection is not retried.
        this.injected = true;
        ((CouponListInjector) ((t8.c_2) t8.e_2.a(this)).w()).injectCouponList((CouponListActivity) t8.e_2.a(this));
    }
}
