/*
 * Lets the fragment component set an IngredientFragment's fields.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient;

public interface IngredientFragmentInjector {
   void injectFragment(IngredientFragment fragment);
}
