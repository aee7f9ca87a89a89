/*
 * Declares the one callback that fills a BrandSearchActivity's injected fields.
 */
package kr.co.dralero.valrazo.search;

public interface BrandSearchActivityInjector {
  void injectBrandSearchActivity(BrandSearchActivity brandSearchActivity);
}
