/*
 * HiltOrderReturnActivity.inject() calls this once to inject an OrderReturnActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

public interface OrderReturnInjector {
    void injectOrderReturn(OrderReturnActivity orderReturnActivity);
}
