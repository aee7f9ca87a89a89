/*
 * HiltOrderCancelActivity.inject() calls this once to inject an OrderCancelActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

public interface OrderCancelInjector {
    void injectOrderCancel(OrderCancelActivity orderCancelActivity);
}
