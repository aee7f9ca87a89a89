/*
 * HiltOrderExchangeActivity.inject() calls this once to inject an OrderExchangeActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

public interface OrderExchangeInjector {
    void injectOrderExchange(OrderExchangeActivity orderExchangeActivity);
}
