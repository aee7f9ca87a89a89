package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

/**
 * Implemented by the generated component to inject {@link EventApplyHistoryActivity}.
 */
public interface EventApplyHistoryActivityEntryPoint {
  /**
   * Called from EventApplyHistoryActivityBase.injectActivity, guarded so each instance is injected
   * only once.
   */
  void injectEventApplyHistoryActivity(EventApplyHistoryActivity eventApplyHistoryActivity);
}
