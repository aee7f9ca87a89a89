/*
 * Type the activity component is cast to in ProductCompareDetailActivityBase.inject().
 */
package kr.co.dralero.valrazo.search.view;

public interface ProductCompareDetailActivityInjector {
  void inject(ProductCompareDetailActivity activity);
}
