package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

/**
 * Implemented by the generated component to inject {@link FollowingActivity}.
 */
public interface FollowingActivityEntryPoint {
  /**
   * Called from FollowingActivityBase.injectActivity, guarded so each instance is injected once.
   */
  void injectFollowingActivity(FollowingActivity followingActivity);
}
