/*
 * Lets a component fill the members of a ProductReviewActivity.
 */
package kr.co.dralero.valrazo.search;

public interface ProductReviewActivityInjector {
  void injectProductReviewActivity(ProductReviewActivity productReviewActivity);
}
