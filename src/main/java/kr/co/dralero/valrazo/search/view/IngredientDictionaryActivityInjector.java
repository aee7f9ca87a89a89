/*
 * Type the activity component is cast to in IngredientDictionaryActivityBase.inject().
 */
package kr.co.dralero.valrazo.search.view;

public interface IngredientDictionaryActivityInjector {
  void inject(IngredientDictionaryActivity activity);
}
