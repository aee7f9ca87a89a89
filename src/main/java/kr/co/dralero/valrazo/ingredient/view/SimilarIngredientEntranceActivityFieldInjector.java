/*
 * Writes the given SimilarIngredientProductIntentFactory into the activity's
 * createSimilarIngredientProductIntent field, storing it unchanged and without any checks.
 */
package kr.co.dralero.valrazo.ingredient.view;

import app.intent.SimilarIngredientProductIntentFactory;

public abstract class SimilarIngredientEntranceActivityFieldInjector {
  public static void injectDependency(SimilarIngredientEntranceActivity similarIngredientEntranceActivity,
      SimilarIngredientProductIntentFactory intentFactory) {
    similarIngredientEntranceActivity.createSimilarIngredientProductIntent = intentFactory;
  }
}
