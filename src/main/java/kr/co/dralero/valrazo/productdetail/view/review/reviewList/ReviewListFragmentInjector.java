/*
 * Contract the component is cast to so it can inject ReviewListFragment.
 */
package kr.co.dralero.valrazo.productdetail.view.review.reviewList;

public interface ReviewListFragmentInjector {
  void inject(ReviewListFragment reviewListFragment);
}
