/*
 * Contract the component is cast to so it can inject ReviewTopicFragment.
 */
package kr.co.dralero.valrazo.productdetail.view.review.reviewTopic;

public interface ReviewTopicFragmentInjector {
  void inject(ReviewTopicFragment reviewTopicFragment);
}
