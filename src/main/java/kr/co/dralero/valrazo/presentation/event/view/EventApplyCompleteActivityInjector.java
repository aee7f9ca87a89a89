/*
 * Lets the generated component inject fields into an EventApplyCompleteActivity.
 */
package kr.co.dralero.valrazo.presentation.event.view;

public interface EventApplyCompleteActivityInjector {
  void inject(EventApplyCompleteActivity eventApplyCompleteActivity);
}
