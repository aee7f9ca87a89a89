package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.productdetail.view.review.reviewTopic.ReviewTopicFragment;
import kr.co.dralero.valrazo.productdetail.view.review.reviewTopic.ReviewTopicFragmentFieldInjector;
import kr.co.dralero.valrazo.productdetail.view.review.reviewTopic.ReviewTopicFragmentInjector;
import kr.co.dralero.valrazo.search.ProductReviewActivity;

/**
 * The review topics of the product screen's review &amp; ingredient tab: ReviewTopicFragment, its
 * view model ReviewTopicViewModel (bound in ProductDetailScreenInjections; products/{id}/product-topics and
 * product-topic-details) and, on a topic tap, the product review list opened on that topic.
 */
public final class ProductReviewTopicInjections {
    private ProductReviewTopicInjections() {
    }

    /** The topics: the review list's intent factory and Braze. */
    public interface TopicFragments extends FragmentInjections, ReviewTopicFragmentInjector {
        @Override
        default void inject(ReviewTopicFragment fragment) {
            ReviewTopicFragmentFieldInjector.injectStringPairFlagIntentFactory(fragment, new ProductReviewActivity.IntentFactory());
            ReviewTopicFragmentFieldInjector.injectBrazeEventTracker(fragment, component().brazeEventTracker());
        }
    }
}
