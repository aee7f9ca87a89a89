package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

/**
 * Implemented by the generated component to inject {@link InviteFriendActivity}.
 */
public interface InviteFriendActivityEntryPoint {
  /**
   * Called from the activity's base class, guarded so each instance is injected once.
   */
  void injectInviteFriendActivity(InviteFriendActivity inviteFriendActivity);
}
