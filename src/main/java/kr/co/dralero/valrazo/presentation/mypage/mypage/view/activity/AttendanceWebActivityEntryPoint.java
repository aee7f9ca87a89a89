package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

/**
 * Implemented by the generated component to inject {@link AttendanceWebActivity}.
 */
public interface AttendanceWebActivityEntryPoint {
  /**
   * Called from AttendanceWebActivityBase.injectActivity, guarded so each instance is injected
   * once.
   */
  void injectAttendanceWebActivity(AttendanceWebActivity attendanceWebActivity);
}
