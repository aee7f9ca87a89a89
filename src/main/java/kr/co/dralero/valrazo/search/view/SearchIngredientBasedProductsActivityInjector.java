/*
 * Type the activity component is cast to in SearchIngredientBasedProductsActivityBase.inject().
 */
package kr.co.dralero.valrazo.search.view;

public interface SearchIngredientBasedProductsActivityInjector {
  void inject(SearchIngredientBasedProductsActivity activity);
}
