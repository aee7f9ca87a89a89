/*
 * Lets the generated component inject fields into an EventFragment.
 */
package kr.co.dralero.valrazo.presentation.event.view;

public interface EventFragmentInjector {
  void inject(EventFragment eventFragment);
}
