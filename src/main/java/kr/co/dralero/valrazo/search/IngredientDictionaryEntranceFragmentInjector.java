/*
 * Lets a component fill the members of an IngredientDictionaryEntranceFragment.
 */
package kr.co.dralero.valrazo.search;

public interface IngredientDictionaryEntranceFragmentInjector {
  void injectIngredientDictionaryEntranceFragment(IngredientDictionaryEntranceFragment ingredientDictionaryEntranceFragment);
}
