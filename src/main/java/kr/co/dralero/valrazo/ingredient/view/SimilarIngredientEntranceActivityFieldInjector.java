package kr.co.dralero.valrazo.ingredient.view;

import app.intent.IdStringIntentFactory2;

/**
 * Stores the given factory on the activity, replacing any earlier value.
 */
public abstract class SimilarIngredientEntranceActivityFieldInjector {
  public static void injectDependency(SimilarIngredientEntranceActivity similarIngredientEntranceActivity,
      IdStringIntentFactory2 intentFactory) {
    similarIngredientEntranceActivity.createSimilarIngredientProductIntent = intentFactory;
  }
}
