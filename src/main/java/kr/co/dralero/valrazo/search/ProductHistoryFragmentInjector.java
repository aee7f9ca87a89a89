/*
 * Declares the one callback that fills a ProductHistoryFragment's injected fields.
 */
package kr.co.dralero.valrazo.search;

public interface ProductHistoryFragmentInjector {
  void injectProductHistoryFragment(ProductHistoryFragment productHistoryFragment);
}
