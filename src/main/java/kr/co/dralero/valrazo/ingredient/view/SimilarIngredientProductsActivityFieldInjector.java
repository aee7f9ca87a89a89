/*
 * Two independent static setters put an intent factory and a BrazeEventTracker into the matching
 * fields of SimilarIngredientProductsActivity. Each stores its argument unchanged, and neither
 * depends on the other being called first.
 */
package kr.co.dralero.valrazo.ingredient.view;

import app.intent.ProductIntentFactory2;

import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

public abstract class SimilarIngredientProductsActivityFieldInjector {
  public static void injectIntentFactory(SimilarIngredientProductsActivity similarIngredientProductsActivity,
      ProductIntentFactory2 intentFactory) {
    similarIngredientProductsActivity.intentFactory = intentFactory;
  }

  public static void injectBrazeEventTracker(SimilarIngredientProductsActivity similarIngredientProductsActivity,
      BrazeEventTracker brazeEventTracker) {
    similarIngredientProductsActivity.brazeEventTracker = brazeEventTracker;
  }
}
