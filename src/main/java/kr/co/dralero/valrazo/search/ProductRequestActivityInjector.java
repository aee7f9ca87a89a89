/*
 * Declares the one callback that fills a ProductRequestActivity's injected fields.
 */
package kr.co.dralero.valrazo.search;

public interface ProductRequestActivityInjector {
  void injectProductRequestActivity(ProductRequestActivity productRequestActivity);
}
