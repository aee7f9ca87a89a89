/*
 * Receives a CouponActivity whose fields an implementation fills; CouponBaseActivity.inject()
 * calls it.
 */
package kr.co.dralero.valrazo.hwahaeevent;

public interface CouponActivityInjector {
    void injectMembers(CouponActivity couponActivity);
}
