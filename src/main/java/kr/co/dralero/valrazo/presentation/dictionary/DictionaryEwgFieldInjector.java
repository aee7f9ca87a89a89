/*
 * One static setter that stores the given IngredientRepository in the ingredientRepository field
 * of DICContentEWGActivity.
 */
package kr.co.dralero.valrazo.presentation.dictionary;

import repository.IngredientRepository;

public abstract class DictionaryEwgFieldInjector {
   public static void injectContentPresenter(DICContentEWGActivity activity, IngredientRepository ingredientRepository) {
      activity.ingredientRepository = ingredientRepository;
   }
}
