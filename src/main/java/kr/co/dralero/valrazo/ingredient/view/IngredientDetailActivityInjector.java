/*
 * The activity's component is cast to this to inject its members.
 */
package kr.co.dralero.valrazo.ingredient.view;

public interface IngredientDetailActivityInjector {
  void injectIngredientDetailActivity(IngredientDetailActivity ingredientDetailActivity);
}
