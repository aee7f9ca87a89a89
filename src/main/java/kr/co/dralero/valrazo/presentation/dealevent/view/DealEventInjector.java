package kr.co.dralero.valrazo.presentation.dealevent.view;

/**
 * Hilt_DealEventActivity.inject() casts the component to this type.
 */
public interface DealEventInjector {

  void injectDealEventActivity(DealEventActivity dealEventActivity);
}
