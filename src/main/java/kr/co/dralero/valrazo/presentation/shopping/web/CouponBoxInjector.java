/*
 * HiltCouponBoxActivity.inject() calls this once to inject a CouponBoxActivity instance.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

public interface CouponBoxInjector {
    void injectCouponBox(CouponBoxActivity couponBoxActivity);
}
