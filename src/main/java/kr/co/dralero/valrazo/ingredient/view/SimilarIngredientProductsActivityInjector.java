/*
 * Hilt_SimilarIngredientProductsActivity.injectOnce casts its component to this type before
 * injecting.
 */
package kr.co.dralero.valrazo.ingredient.view;

public interface SimilarIngredientProductsActivityInjector {
  void injectSimilarIngredientProductsActivity(
      SimilarIngredientProductsActivity similarIngredientProductsActivity);
}
