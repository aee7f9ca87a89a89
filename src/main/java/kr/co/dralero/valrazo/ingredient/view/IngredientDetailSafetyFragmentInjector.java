/*
 * Hilt_IngredientDetailSafetyFragment casts its component to this type to inject.
 */
package kr.co.dralero.valrazo.ingredient.view;

public interface IngredientDetailSafetyFragmentInjector {
  void injectIngredientDetailSafetyFragment(IngredientDetailSafetyFragment ingredientDetailSafetyFragment);
}
