/*
 * Builds the review detail screen and the intent factory that opens it, and provides the review
 * repository lookup the other review files use. The detail activity gets factories for products,
 * the photo slider, the ggom review write screen and another user's reviews. It also gets a detail
 * flow and a repository set directly on its fields. ROUTER registers the comment and followee
 * policies, and both open the detail through reviewDetailIntent.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import app.api.ApiService;
import app.intent.FilterIntentFactory;
import kr.co.dralero.valrazo.data.review.ReviewRepository;
import kr.co.dralero.valrazo.domain.review.ReviewDetailFlow;
import kr.co.dralero.valrazo.domain.review.usecase.GetReviewDetailUseCase;
import kr.co.dralero.valrazo.domain.review.usecase.GetUserReviewStatusUseCase;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.FolloweeReviewPolicy;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ReviewCommentDeeplinkPolicy;
import kr.co.dralero.valrazo.presentation.review.OtherUserReviewActivity;
import kr.co.dralero.valrazo.presentation.review.ReviewDetailActivity;
import kr.co.dralero.valrazo.presentation.review.ReviewDetailInjections;
import kr.co.dralero.valrazo.presentation.review.ReviewDetailInjector;

/**
 * The review part: the review detail with its comments, opened by
 * valrazo://review_comment?id=&comment= and valrazo://followee_review?id=, and by my news.
 */
public final class ReviewInjections {
    private ReviewInjections() {
    }

    /**
     * Looked up through c.single under the ReviewRepository.class key. The detail activity, the
     * other-user review list and ReviewViewModel all reach it through this method, so they use one
     * key and one supplier.
     */
    static ReviewRepository reviewRepository(ActivityInjectors c) {
        return c.single(ReviewRepository.class, () -> new ReviewRepository(c.api(ApiService.class)));
    }

    /** The review detail: "review_id", and "comment_id" when a comment is to be shown. */
    static FilterIntentFactory reviewDetailIntent() {
        // brandId and priceOnly are accepted but do not reach the Intent.
        return (context, reviewId, commentId, brandId, priceOnly) -> {
            Intent intent = new Intent(context, ReviewDetailActivity.class).putExtra("review_id", reviewId);
            // The int cast unboxes commentId, so it runs only on the non-null branch. For example,
            // reviewId 42 with commentId 7 gives review_id=42 and comment_id=7. With commentId
            // null it gives review_id=42 alone.
            return commentId == null ? intent : intent.putExtra("comment_id", (int) commentId);
        };
    }

    public interface ReviewActivities extends ActivityInjections, ReviewDetailInjector {

        @Override
        default void injectActivity(ReviewDetailActivity activity) {
            ReviewDetailInjections.injectFirstDependency(activity, HomeInjections.productIntent(component()));
            ReviewDetailInjections.injectSecondDependency(activity, ReviewGalleryInjections.slideIntent());
            ReviewDetailInjections.injectFourthDependency(activity, GgomReviewInjections.ggomReviewWriteIntent());
            // The writer's name opens OtherUserReviewActivity with the id under otherUserId, the
            // key UserReviewPolicy and the scrap list also use.
            ReviewDetailInjections.injectFifthDependency(activity, (context, userId) ->
                    new Intent(context, OtherUserReviewActivity.class).putExtra("otherUserId", userId));
            // Set straight on the activity's fields rather than through ReviewDetailInjections.
            // Each use case makes its own ApiService lookup.
            activity.reviewDetailFlow = new ReviewDetailFlow(new GetReviewDetailUseCase(component().api(ApiService.class)),
                    new GetUserReviewStatusUseCase(component().api(ApiService.class)));
            activity.reviewRepository = reviewRepository(component());
        }
    }

    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        ReviewCommentDeeplinkPolicy reviewComment = new ReviewCommentDeeplinkPolicy();
        // Both policies receive a factory from reviewDetailIntent, so a comment link and a
        // followee link build the same Intent layout.
        reviewComment.setCreateReviewDetailIntent(reviewDetailIntent());
        policies.add(reviewComment);
        FolloweeReviewPolicy followeeReview = new FolloweeReviewPolicy();
        followeeReview.setCreateReviewDetailIntent(reviewDetailIntent());
        policies.add(followeeReview);
    };
}
