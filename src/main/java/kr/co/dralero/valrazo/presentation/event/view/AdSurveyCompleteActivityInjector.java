/*
 * Lets the generated component inject fields into an AdSurveyCompleteActivity.
 */
package kr.co.dralero.valrazo.presentation.event.view;

public interface AdSurveyCompleteActivityInjector {
  void inject(AdSurveyCompleteActivity adSurveyCompleteActivity);
}
