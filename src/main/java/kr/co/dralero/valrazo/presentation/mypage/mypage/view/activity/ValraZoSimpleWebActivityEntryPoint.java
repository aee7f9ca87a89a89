package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

/**
 * Implemented by the generated component to inject {@link ValraZoSimpleWebActivity}.
 */
public interface ValraZoSimpleWebActivityEntryPoint {
  /**
   * Implemented by whatever w() returns for this activity; otherwise the cast throws.
   */
  void injectValraZoSimpleWebActivity(ValraZoSimpleWebActivity valraZoSimpleWebActivity);
}
