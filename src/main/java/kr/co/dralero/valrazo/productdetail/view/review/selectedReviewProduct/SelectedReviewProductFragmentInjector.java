/*
 * Contract the component is cast to so it can inject SelectedReviewProductFragment.
 */
package kr.co.dralero.valrazo.productdetail.view.review.selectedReviewProduct;

public interface SelectedReviewProductFragmentInjector {
  void inject(SelectedReviewProductFragment selectedReviewProductFragment);
}
