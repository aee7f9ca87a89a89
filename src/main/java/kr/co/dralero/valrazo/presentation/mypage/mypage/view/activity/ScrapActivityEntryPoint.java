package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

/**
 * Implemented by the generated component to inject {@link ScrapActivity}.
 */
public interface ScrapActivityEntryPoint {
  /**
   * Called from ScrapActivityBase.injectActivity, guarded so each instance is injected once.
   */
  void injectScrapActivity(ScrapActivity scrapActivity);
}
