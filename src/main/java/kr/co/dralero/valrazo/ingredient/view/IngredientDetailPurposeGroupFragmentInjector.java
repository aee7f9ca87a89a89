/*
 * Hilt_IngredientDetailPurposeGroupFragment.injectOnce casts its component to this type before
 * injecting.
 */
package kr.co.dralero.valrazo.ingredient.view;

public interface IngredientDetailPurposeGroupFragmentInjector {
  void injectIngredientDetailPurposeGroupFragment(
      IngredientDetailPurposeGroupFragment ingredientDetailPurposeGroupFragment);
}
