package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

/**
 * Implemented by the generated component to inject {@link ModifyUserInformationActivity}.
 */
public interface ModifyUserInformationActivityEntryPoint {
  /**
   * Implemented by whatever w() returns for ModifyUserInformationActivity; a mismatch fails the
   * cast.
   */
  void injectModifyUserInformationActivity(ModifyUserInformationActivity modifyUserInformationActivity);
}
