/*
 * Lets the generated component inject fields into an EventContentActivity.
 */
package kr.co.dralero.valrazo.presentation.event.view;

public interface EventContentActivityInjector {
  void inject(EventContentActivity eventContentActivity);
}
