package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

/**
 * Implemented by the generated component to inject {@link TermsActivity}.
 */
public interface TermsActivityEntryPoint {
  /**
   * Called from TermsActivityBase.injectActivity, guarded so each instance is injected once.
   */
  void injectTermsActivity(TermsActivity tmsActivity);
}
