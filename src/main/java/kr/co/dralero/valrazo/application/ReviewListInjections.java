/*
 * Injects the other-user review list, registers the user-review deep link, and binds
 * ReviewViewModel and UserBlockViewModel. The activity reuses factories from HomeInjections,
 * ReviewInjections, ReviewGalleryInjections and GgomReviewInjections. A tap in this list therefore
 * opens the same product, detail, slider and write screens as elsewhere. ReviewViewModel, also
 * used by the scrap list, takes list flows plus scrap, report, follow and detail use cases in one
 * constructor. Both view models share one ApiService lookup made when the binding runs.
 */
package kr.co.dralero.valrazo.application;

import accuse.AccuseReviewCommentUseCase;
import accuse.AccuseReviewUseCase;
import accuseoption.AccuseReviewCommentOptionsUseCase;
import accuseoption.AccuseReviewOptionsUseCase;
import android.content.Intent;

import app.api.ApiService;
import app.product.remote.ProductApi;
import kr.co.dralero.valrazo.domain.review.ProductReviewPageFlow;
import kr.co.dralero.valrazo.domain.review.ScrapReviewFlow;
import kr.co.dralero.valrazo.domain.review.ProductTopicReviews;
import kr.co.dralero.valrazo.domain.review.ReviewDetailFlow;
import kr.co.dralero.valrazo.domain.review.UserReviewFlow;
import kr.co.dralero.valrazo.domain.review.usecase.DeleteReviewScrapUseCase;
import kr.co.dralero.valrazo.domain.review.usecase.DeleteReviewUseCase;
import kr.co.dralero.valrazo.domain.review.usecase.GetReviewDetailUseCase;
import kr.co.dralero.valrazo.domain.review.usecase.GetUserReviewStatusUseCase;
import kr.co.dralero.valrazo.domain.review.usecase.UpdateReviewScrapUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.DeleteFollowUsersUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.FetchProfileUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.UploadProfileImageUseCase;
import kr.co.dralero.valrazo.domain.pre_signed_url.UploadImageWithPresignedUrlUseCase;
import user.UserRepositoryImpl;
import kr.co.dralero.valrazo.domain.user.usecase.PostFollowUsersUseCase;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.UserReviewPolicy;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.UserBlockViewModel;
import kr.co.dralero.valrazo.presentation.review.OtherUserReviewActivity;
import kr.co.dralero.valrazo.presentation.review.OtherUserReviewInjections;
import kr.co.dralero.valrazo.presentation.review.OtherUserReviewInjector;
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewViewModel;

/**
 * The review part's review lists: another user's reviews, opened by the review detail's writer
 * name, by my page's following list ("otherUserId") and by valrazo://user_review?user=. Their view model is ReviewViewModel; the block state is
 * UserBlockViewModel's.
 */
public final class ReviewListInjections {
    private ReviewListInjections() {
    }

    public interface ReviewListActivities extends ActivityInjections, OtherUserReviewInjector {

        @Override
        default void injectActivity(OtherUserReviewActivity activity) {
            // Product taps go to HomeInjections' product-detail factory.
            OtherUserReviewInjections.injectFirstDependency(activity, HomeInjections.productIntent(component()));
            OtherUserReviewInjections.injectSecondDependency(activity, ReviewInjections.reviewDetailIntent());
            OtherUserReviewInjections.injectThirdDependency(activity, ReviewGalleryInjections.slideIntent());
            OtherUserReviewInjections.injectFifthDependency(activity, GgomReviewInjections.ggomReviewWriteIntent());
            // The repository comes from ReviewInjections.reviewRepository, under the same c.single
            // key the detail screen uses.
            OtherUserReviewInjections.injectSixthDependency(activity, ReviewInjections.reviewRepository(component()));
        }
    }

    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        UserReviewPolicy userReview = new UserReviewPolicy();
        // The field is assigned directly. The Intent carries only otherUserId, the key the detail
        // and scrap screens also use.
        userReview.otherUserReviewIntent = (context, userId) ->
                new Intent(context, OtherUserReviewActivity.class).putExtra("otherUserId", userId);
        policies.add(userReview);
    };

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) -> {
        // Fetched once per binding run, outside the suppliers. Each use case below that takes
        // ApiService gets this one instance.
        ApiService api = c.api(ApiService.class);
        // ProductTopicReviews is the exception, since it looks up ProductApi instead. The
        // repository and the user use cases go through c, and those calls run only when the
        // supplier builds a view model.
        map.put(ReviewViewModel.class, () -> new ReviewViewModel(
                ReviewInjections.reviewRepository(c),
                new GetUserTokenUseCase(c.userRepository()),
                new GetSignedInUserUseCase(c.userRepository()),
                new DeleteReviewUseCase(api),
                new UpdateReviewScrapUseCase(api),
                new DeleteReviewScrapUseCase(api),
                new AccuseReviewOptionsUseCase(api),
                new AccuseReviewCommentOptionsUseCase(api),
                new AccuseReviewUseCase(api),
                new AccuseReviewCommentUseCase(api),
                new PostFollowUsersUseCase(api),
                new DeleteFollowUsersUseCase(api),
                new ProductReviewPageFlow(api),
                new UserReviewFlow(api),
                new ScrapReviewFlow(api),
                new ProductTopicReviews(c.api(ProductApi.class)),
                new ReviewDetailFlow(new GetReviewDetailUseCase(api), new GetUserReviewStatusUseCase(api))));
        // The cast requires c.userRepository() to return a UserRepositoryImpl; any other type
        // throws ClassCastException when this supplier runs. The profile upload use case wraps a
        // presigned-URL uploader built from the shared api and c.context().
        map.put(UserBlockViewModel.class, () -> new UserBlockViewModel((UserRepositoryImpl) c.userRepository(),
                new GetSignedInUserUseCase(c.userRepository()), new GetUserTokenUseCase(c.userRepository()),
                new UploadProfileImageUseCase(c.userRepository(), new UploadImageWithPresignedUrlUseCase(api, c.context())),
                new FetchProfileUseCase(c.userRepository())));
    };
}
