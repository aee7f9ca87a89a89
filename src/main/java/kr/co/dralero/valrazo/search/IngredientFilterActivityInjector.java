/*
 * Lets a component fill the members of an IngredientFilterActivity.
 */
package kr.co.dralero.valrazo.search;

public interface IngredientFilterActivityInjector {
  void injectIngredientFilterActivity(IngredientFilterActivity ingredientFilterActivity);
}
