package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.AttendanceWebActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.AttendanceWebActivityEntryPoint;

/** Issue 6's attendance check page (138): its link and its injection. */
public final class DeeplinkAttendanceInjections {
    private DeeplinkAttendanceInjections() {
    }

    /** Add to ActivityInjectors.ROUTER_BINDINGS: valrazo://attendance_check. */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            router.setAttendanceWebActivityIntent(new AttendanceWebActivity.IntentFactory());

    /**
     * Add to ActivityInjectors.ActivityScope. (AttendanceWebActivityFieldInjector stays pending: its analytics tracker,
     * attendance manager and web view manager exist nowhere and the screen needs none of them.)
     */
    public interface DeeplinkAttendance extends ActivityInjections, AttendanceWebActivityEntryPoint {
        @Override
        default void injectAttendanceWebActivity(AttendanceWebActivity activity) {
            activity.brazeEventTracker = component().brazeEventTracker();
        }
    }
}
