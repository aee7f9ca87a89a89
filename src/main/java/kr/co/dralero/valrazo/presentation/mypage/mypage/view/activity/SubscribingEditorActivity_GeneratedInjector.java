package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

/**
 * Implemented by the generated component to inject {@link SubscribingEditorActivity}.
 */
public interface SubscribingEditorActivity_GeneratedInjector {
  void injectSubscribingEditorActivity(SubscribingEditorActivity subscribingEditorActivity);
}
