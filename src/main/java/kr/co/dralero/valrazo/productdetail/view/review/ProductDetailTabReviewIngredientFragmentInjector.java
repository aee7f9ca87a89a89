/*
 * Lets the fragment component set a ProductDetailTabReviewIngredientFragment's fields.
 */
package kr.co.dralero.valrazo.productdetail.view.review;

public interface ProductDetailTabReviewIngredientFragmentInjector {
   void injectFragment(ProductDetailTabReviewIngredientFragment fragment);
}
