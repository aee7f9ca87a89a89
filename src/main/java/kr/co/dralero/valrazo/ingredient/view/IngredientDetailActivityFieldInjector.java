/*
 * Copies a HomeIntentFactory into the activity's createFaqIntent field, storing any value, null
 * included, as given.
 */
package kr.co.dralero.valrazo.ingredient.view;

import app.intent.HomeIntentFactory;

public abstract class IngredientDetailActivityFieldInjector {
  public static void injectMembers(IngredientDetailActivity ingredientDetailActivity,
      HomeIntentFactory createFaqIntent) {
    ingredientDetailActivity.createFaqIntent = createFaqIntent;
  }
}
