package kr.co.dralero.valrazo.presentation.shopping.web;

/**
 * HiltOrderViewActivity casts the component to this; without it a ClassCastException is thrown.
 */
public interface OrderViewInjector {
    void injectOrderView(OrderViewActivity orderViewActivity);
}
