package kr.co.dralero.valrazo.presentation.shopping.web;

/**
 * HiltCartActivity casts the component to this; without it a ClassCastException is thrown.
 */
public interface CartInjector {
    void injectCart(CartActivity cartActivity);
}
