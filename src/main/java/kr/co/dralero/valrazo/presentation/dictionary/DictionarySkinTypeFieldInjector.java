/*
 * A single static setter that puts the given IngredientRepository into the ingredientRepository
 * field of DICContentSkinTypeActivity.
 */
package kr.co.dralero.valrazo.presentation.dictionary;

import repository.IngredientRepository;

public abstract class DictionarySkinTypeFieldInjector {
   public static void injectContentPresenter(DICContentSkinTypeActivity activity, IngredientRepository ingredientRepository) {
      activity.ingredientRepository = ingredientRepository;
   }
}
