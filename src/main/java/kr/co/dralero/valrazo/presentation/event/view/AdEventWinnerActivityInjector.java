package kr.co.dralero.valrazo.presentation.event.view;

/**
 * Implemented by the component that injects AdEventWinnerActivity's fields.
 */
public interface AdEventWinnerActivityInjector {
  void inject(AdEventWinnerActivity adEventWinnerActivity);
}
