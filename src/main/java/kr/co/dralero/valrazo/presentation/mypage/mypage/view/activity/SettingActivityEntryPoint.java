package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

/**
 * Implemented by the generated component to inject {@link SettingActivity}.
 */
public interface SettingActivityEntryPoint {
  /**
   * Called from SettingActivityBase.injectActivity, guarded so each instance is injected once.
   */
  void injectSettingActivity(SettingActivity settingActivity);
}
