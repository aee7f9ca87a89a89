/*
 * Registers the my_news intent factory on the router, fills MyNewsActivity with an intent factory
 * for each place a news item can lead, and binds the news screen's view models. The factories come
 * from three sources: shared helpers of ReviewInjections, MyPageInjections and
 * ValraZoPlusInjections; screen-owned IntentFactory classes; and inline lambdas that build
 * explicit Intents. HomeViewModel is bound here through HomeFeedInjections.homeViewModel, so the
 * news screen gets a view model built by the same helper the feed uses.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;

import app.api.ApiService;
import kr.co.dralero.valrazo.domain.mypage.GetMyNewsUseCase;
import kr.co.dralero.valrazo.domain.review.ReviewDetailFlow;
import kr.co.dralero.valrazo.domain.review.usecase.GetReviewDetailUseCase;
import kr.co.dralero.valrazo.domain.review.usecase.GetUserReviewStatusUseCase;
import kr.co.dralero.valrazo.hwahaeevent.CouponActivity;
import kr.co.dralero.valrazo.hwahaeplus.viewmodel.BeautyOnReadViewModel;
import kr.co.dralero.valrazo.presentation.event.view.EventContentActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.PointListActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.ProductRequestHistoryActivity;
import kr.co.dralero.valrazo.presentation.review.view.ReviewWriteActivity;
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeViewModel;
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyNewsActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyNewsActivityFieldInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyNewsActivityGeneratedInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.MyNewsViewModel;
import kr.co.dralero.valrazo.presentation.shopping.web.AskListActivity;
import usecase.BeautyOnReadUsecase;
import user.UserRepositoryImpl;

/**
 * The my-page part's news feed: MyNewsActivity, opened by the tabs' notification button.
 */
public final class MyNewsInjections {
    private MyNewsInjections() {
    }

    /** valrazo://my_news opens the news screen. */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) ->
            router.setCreateMyNewsIntent(new MyNewsActivity.MyNewsIntentFactory());

    /** The news screen. */
    public interface MyNewsActivities extends ActivityInjections, MyNewsActivityGeneratedInjector {

        @Override
        default void inject(MyNewsActivity a) {
            // A new AskListActivity factory is made on each injection rather than taken from the
            // component.
            MyNewsActivityFieldInjector.injectCreateAskListIntent(a, new AskListActivity.AskListIntentFactory());
            // Taken from ReviewInjections.reviewDetailIntent(), which needs no component argument.
            MyNewsActivityFieldInjector.injectCreateReviewDetailIntent(a, ReviewInjections.reviewDetailIntent());
            // The method reference is bound to one ReviewWriteActivity.IntentFactory created here,
            // so the activity's create calls all go to that single instance.
            MyNewsActivityFieldInjector.injectCreateReviewWriteIntent(a, new ReviewWriteActivity.IntentFactory()::create);
            // Reuses MyPageInjections.productDetailIntent, which puts the product id under
            // product_id, the key the MY tab also uses.
            MyNewsActivityFieldInjector.injectCreateProductDetailIntent(a, MyPageInjections.productDetailIntent());
            // The ValraZo Plus content factory is shared with ValraZoPlusInjections rather than
            // built here.
            MyNewsActivityFieldInjector.injectCreateValraZoPlusContentIntent(a, ValraZoPlusInjections.contentIntent());
            // This lambda and the coupon and point-list lambdas below build explicit Intents with
            // no extras; the activity supplies only the context.
            MyNewsActivityFieldInjector.injectCreateProductRequestHistoryIntent(a,
                    context -> new Intent(context, ProductRequestHistoryActivity.class));
            MyNewsActivityFieldInjector.injectCreateCreateCouponIntent(a,
                    context -> new Intent(context, CouponActivity.class));
            MyNewsActivityFieldInjector.injectCreatePointListIntent(a, context -> new Intent(context, PointListActivity.class));
            // Of the six arguments, only context, eventId and commentId shape the Intent; event_id
            // is always put.
            MyNewsActivityFieldInjector.injectEventContentIntent(a, (context, eventId, commentId, adInfo, description, autoPlay) -> {
                Intent intent = new Intent(context, EventContentActivity.class)
                        .putExtra("event_id", eventId);
                // comment_id is put only when commentId is non-null, and the cast stores it as an
                // int. For example, commentId 42 puts the int extra 42, while null leaves the
                // intent with event_id alone.
                return commentId == null ? intent : intent.putExtra("comment_id", (int) commentId);
            });
        }
    }

    /** The news screen's view models. */
    public interface MyNewsViewModels {
        /**
         * Each put registers a supplier, and nothing is built until the screen asks for that view
         * model class.
         */
        ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) -> {
            // ReviewDetailFlow combines the review-detail use case with the member's review-status
            // use case; c.api(ApiService.class) is called separately for each of the three use
            // cases here.
            map.put(MyNewsViewModel.class, () -> new MyNewsViewModel(
                    (UserRepositoryImpl) c.userRepository(),
                    new GetMyNewsUseCase(c.api(ApiService.class)),
                    new ReviewDetailFlow(new GetReviewDetailUseCase(c.api(ApiService.class)),
                            new GetUserReviewStatusUseCase(c.api(ApiService.class)))));
            // BeautyOnReadViewModel gets the component's IO dispatcher as well as its use case.
            map.put(BeautyOnReadViewModel.class, () -> new BeautyOnReadViewModel(
                    new BeautyOnReadUsecase(c.api(ApiService.class)), c.ioDispatcher()));
            // the news screen tells the home view model when the member last looked
            map.put(HomeViewModel.class, () -> HomeFeedInjections.homeViewModel(c));
        };
    }
}
