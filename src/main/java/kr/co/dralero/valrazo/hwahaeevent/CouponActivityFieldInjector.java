/*
 * Static setters, one per CouponActivity dependency, each writing its argument straight into an
 * activity field with no check and overwriting any earlier value. Field names differ from the
 * injected types: the AnalyticsTracker lands in appAlarmChecker, the SessionManager in
 * shareOSMessage, and the string from injectCouponCode in pendingTitle, so match callers by
 * parameter type.
 */
package kr.co.dralero.valrazo.hwahaeevent;

import analytics.AnalyticsTracker;

import auth.SessionManager;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;

public abstract class CouponActivityFieldInjector {
    public static void injectAnalyticsTracker(CouponActivity couponActivity, AnalyticsTracker analyticsTracker) {
        couponActivity.appAlarmChecker = analyticsTracker;
    }

    public static void injectLinkNavigator(CouponActivity couponActivity, DeepLinkRouter deepLinkRouter) {
        couponActivity.linkPolicy = deepLinkRouter;
    }

    public static void injectLocationHelper(CouponActivity couponActivity, LocationHelper locationHelper) {
        couponActivity.locationProvider = locationHelper;
    }

    public static void injectCouponCode(CouponActivity couponActivity, String pendingTitle) {
        couponActivity.pendingTitle = pendingTitle;
    }

    public static void injectSessionManager(CouponActivity couponActivity, SessionManager sessionManager) {
        couponActivity.shareOSMessage = sessionManager;
    }
}
