/*
 * Lets the generated component inject fields into an EventTermsActivity.
 */
package kr.co.dralero.valrazo.presentation.event.view;

public interface EventTermsActivityInjector {
  void inject(EventTermsActivity eventTermsActivity);
}
