/*
 * HiltCouponListActivity.inject() calls this once to inject a CouponListActivity instance.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

public interface CouponListInjector {
    void injectCouponList(CouponListActivity couponListActivity);
}
