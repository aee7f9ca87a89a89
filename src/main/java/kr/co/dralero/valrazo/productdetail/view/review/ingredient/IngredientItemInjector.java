/*
 * Lets the component set a SubProductSelectSheet's fields.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient;

public interface IngredientItemInjector {
   void injectItem(SubProductSelectSheet sheet);
}
