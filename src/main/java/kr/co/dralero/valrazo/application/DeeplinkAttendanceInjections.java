/*
 * Connects the attendance check page to the app. ROUTER gives the deep-link router the page's
 * intent factory, and DeeplinkAttendance fills the activity's fields when the activity scope
 * injects it. The location helper comes from DeeplinkScreenInjections.locationHelper, as for the
 * link web screens. The analytics tracker, attendance manager and web view manager are new objects
 * on each injection.
 */
package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.AttendanceWebActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.AttendanceWebActivityEntryPoint;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.AttendanceWebActivityFieldInjector;
import analytics.AnalyticsTracker;
import manager.AttendanceManager;
import manager.WebViewManager;

/** The attendance check page: its link and its injection. */
public final class DeeplinkAttendanceInjections {
    private DeeplinkAttendanceInjections() {
    }

    /** Add to ActivityInjectors.ROUTER_BINDINGS: valrazo://attendance_check. */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            router.setAttendanceWebActivityIntent(new AttendanceWebActivity.IntentFactory());

    /** Add to ActivityInjectors.ActivityScope. */
    public interface DeeplinkAttendance extends ActivityInjections, AttendanceWebActivityEntryPoint {
        @Override
        default void injectAttendanceWebActivity(AttendanceWebActivity activity) {
            ActivityInjectors c = component();
            AttendanceWebActivityFieldInjector.injectAnalyticsTracker(activity, new AnalyticsTracker());
            AttendanceWebActivityFieldInjector.injectAttendanceManager(activity, new AttendanceManager());
            // The same helper the special-offer crew and concept-planning pages get: keyed by
            // LocationHelper.class and built as a FusedLocationManager over the app context.
            AttendanceWebActivityFieldInjector.injectLocationHelper(activity, DeeplinkScreenInjections.locationHelper(c));
            // The Braze tracker is the component's own and is not built here.
            AttendanceWebActivityFieldInjector.injectBrazeEventTracker(activity, c.brazeEventTracker());
            AttendanceWebActivityFieldInjector.injectWebViewManager(activity, new WebViewManager());
        }
    }
}
