/*
 * HiltOrderCatalogActivity.inject() calls this once to inject an OrderCatalogActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

public interface OrderCatalogInjector {
    void injectOrderCatalog(OrderCatalogActivity orderCatalogActivity);
}
