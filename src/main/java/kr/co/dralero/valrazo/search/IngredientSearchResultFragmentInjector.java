/*
 * Declares the one callback that fills an IngredientSearchResultFragment's fields.
 */
package kr.co.dralero.valrazo.search;

public interface IngredientSearchResultFragmentInjector {
  void injectIngredientSearchResultFragment(IngredientSearchResultFragment ingredientSearchResultFragment);
}
