/*
 * Hilt_IngredientDetailSkinTypeFragment casts its component to this type to inject.
 */
package kr.co.dralero.valrazo.ingredient.view;

public interface IngredientDetailSkinTypeFragmentInjector {
  void injectIngredientDetailSkinTypeFragment(
      IngredientDetailSkinTypeFragment ingredientDetailSkinTypeFragment);
}
