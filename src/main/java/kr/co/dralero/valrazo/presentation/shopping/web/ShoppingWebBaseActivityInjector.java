/*
 * GeneratedComponentActivity.inject() calls this once, passing itself cast to
 * ShoppingWebBaseActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

public interface ShoppingWebBaseActivityInjector {
    void injectShoppingWebBase(ShoppingWebBaseActivity shoppingWebBaseActivity);
}
