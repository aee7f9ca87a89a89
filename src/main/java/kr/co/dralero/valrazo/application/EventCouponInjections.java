/*
 * Fills CouponActivity's fields from the component: an AnalyticsTracker obtained through c.single,
 * the router, the location helper, the coupon download page URL and a SessionManager over the
 * component's session.
 */
package kr.co.dralero.valrazo.application;

import analytics.AnalyticsTracker;
import auth.SessionManager;
import kr.co.dralero.valrazo.hwahaeevent.CouponActivity;
import kr.co.dralero.valrazo.hwahaeevent.CouponActivityFieldInjector;
import kr.co.dralero.valrazo.hwahaeevent.CouponActivityInjector;

/** The coupon event: CouponActivity, opened by My News's coupon row. */
public final class EventCouponInjections {
    private EventCouponInjections() {
    }

    /** The coupon event screen: the commerce web server's coupon download page. */
    public interface CouponActivities extends ActivityInjections, CouponActivityInjector {
        @Override
        default void injectMembers(CouponActivity activity) {
            // c is read once and reused for every lookup below.
            ActivityInjectors c = component();
            CouponActivityFieldInjector.injectAnalyticsTracker(activity, c.single(AnalyticsTracker.class, AnalyticsTracker::new));
            CouponActivityFieldInjector.injectLinkNavigator(activity, c.deepLinkRouter());
            CouponActivityFieldInjector.injectLocationHelper(activity, DeeplinkScreenInjections.locationHelper(c));
            // The path is appended straight after serverDomain() with no separator added, so a
            // domain ending in a slash would give a double slash.
            CouponActivityFieldInjector.injectCouponCode(activity, ActivityInjectors.serverDomain() + "/mypage/coupons?mainTab=download");
            CouponActivityFieldInjector.injectSessionManager(activity, new SessionManager(c.session()));
        }
    }
}
