package kr.co.dralero.valrazo.presentation.event.view;

/**
 * Implemented by the component that injects AdSurveyActivity's fields.
 */
public interface AdSurveyActivityInjector {
  void inject(AdSurveyActivity adSurveyActivity);
}
