/*
 * Hilt_SimilarIngredientEntranceActivity.injectOnce casts its component to this type before
 * injecting.
 */
package kr.co.dralero.valrazo.ingredient.view;

public interface SimilarIngredientEntranceActivityInjector {
  void injectSimilarIngredientEntranceActivity(
      SimilarIngredientEntranceActivity similarIngredientEntranceActivity);
}
