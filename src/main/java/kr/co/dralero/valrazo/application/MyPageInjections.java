package kr.co.dralero.valrazo.application;

import android.content.Context;
import android.content.Intent;

import app.api.ApiService;
import app.api.QuameBexApi;
import app.intent.CartIntentFactory;
import app.intent.CouponBoxIntentFactory;
import app.intent.DeliveryAddressEditIntentFactory;
import app.intent.EventApplyHistoryIntentFactory;
import app.intent.NotificationIntentFactory;
import app.intent.SettingIntentFactory;
import kr.co.dralero.valrazo.domain.pre_signed_url.UploadImageWithPresignedUrlUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.UploadProfileImageUseCase;
import kr.co.dralero.valrazo.presentation.home.viewmodel.TopBarViewModel;
import kr.co.dralero.valrazo.presentation.mypage.mypage.data.GetMyPageProfileUseCase;
import kr.co.dralero.valrazo.presentation.mypage.mypage.data.GetProductHistoryUseCase;
import kr.co.dralero.valrazo.presentation.mypage.mypage.data.GetUserStatsUseCase;
import kr.co.dralero.valrazo.presentation.mypage.mypage.data.MyPageRepository;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.BottomMyPageFragment;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.BottomMyPageFragmentInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.MyPageBannerAdViewModel;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.MyPageViewModel6;
import user.UserRepository;
import user.UserRepositoryImpl;

/**
 * The my-page part's injections (issue 13): the MY tab and the screens it opens.
 * Screens are opened by class name, so a screen that is not in the build yet fails only when opened.
 */
public final class MyPageInjections {
    private MyPageInjections() {
    }

    private static final String MY = "kr.co.dralero.valrazo.presentation.mypage.mypage.";
    private static final String MY_ACTIVITY = MY + "view.activity.";
    private static final String FAVORITE = "kr.co.dralero.valrazo.presentation.mypage.favorite.view.";
    private static final String SHOPPING_WEB = "kr.co.dralero.valrazo.presentation.shopping.web.";

    /** An intent for the activity of this class name in the app. */
    static Intent screen(Context context, String className) {
        return new Intent().setClassName(context, className);
    }

    static MyPageRepository myPageRepository(ActivityInjectors c) {
        return c.single(MyPageRepository.class, () -> new MyPageRepository(c.api(ApiService.class), c.preferences()));
    }

    static UserRepository userRepository(ActivityInjectors c) {
        return c.single(UserRepository.class, () -> new UserRepositoryImpl(c.api(ApiService.class), c.session()));
    }

    /** The MY tab's fragment. */
    public interface MyPageFragments extends FragmentInjections, BottomMyPageFragmentInjector {

        @Override
        default void inject(BottomMyPageFragment f) {
            ActivityInjectors c = component();
            f.setMyBraze(c.brazeEventTracker());
            f.setApplicationUtil(c.applicationUtil());
            f.setInternalLinkManager(c.deepLinkRouter());
            f.setCreateWishListIntent(context -> screen(context, SHOPPING_WEB + "WishListActivity"));
            f.setCreateOrderCatalogIntent(context -> screen(context, SHOPPING_WEB + "OrderCatalogActivity"));
            f.setCreateScrapIntent(context -> screen(context, MY_ACTIVITY + "ScrapActivity"));
            f.setCreateProductRequestIntent(context -> screen(context, "kr.co.dralero.valrazo.search.ProductRequestActivity"));
            f.setCreateProductRequestHistoryIntent(context -> screen(context, MY + "ProductRequestHistoryActivity"));
            f.setCreateFaqIntent(context -> screen(context, MY + "FAQActivity"));
            f.setCreateQuestionIntent(context -> screen(context, MY + "QuestionActivity"));
            f.setCreateModifyUserInformationActivity(context -> screen(context, MY_ACTIVITY + "ModifyUserInformationActivity"));
            f.setCreateProductHistoryIntent(context -> screen(context, "kr.co.dralero.valrazo.search.view.ProductHistoryActivity"));
            f.setCreatePointListIntent(context -> screen(context, MY + "PointListActivity"));
            f.setCreateMyReviewIntent(context -> screen(context, MY + "MyReviewActivity"));
            f.setCreateFavoriteBrandIntent(context -> screen(context, FAVORITE + "FavoriteBrandActivity"));
            f.setCreateFavoriteProductIntent(context -> screen(context, FAVORITE + "FavoriteProductActivity"));
            f.setCreateFavoriteIngredientIntent(context -> screen(context, FAVORITE + "FavoriteIngredientActivity"));
            f.setCreateFollowingIntent(context -> screen(context, MY_ACTIVITY + "FollowingActivity"));
            f.setCreateSubscribingEditorIntent(context -> screen(context, MY_ACTIVITY + "SubscribingEditorActivity"));
            f.setWishEventIntent(context -> screen(context, MY_ACTIVITY + "WishEventActivity"));
            f.setCreateReviewWriteIntent(context -> screen(context, "kr.co.dralero.valrazo.presentation.review.view.ReviewWriteActivity"));
            f.setCreateProductDetailIntent((context, productId) ->
                    screen(context, "kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity").putExtra("product_id", productId));
            f.setCreateSettingIntent(new SettingIntentFactory() {
                @Override
                public Intent createIntent(Context context, String section) {
                    return screen(context, MY_ACTIVITY + "SettingActivity").putExtra("section", section);
                }
            });
            f.setCreateEventApplyHistoryIntent(new EventApplyHistoryIntentFactory() {
                @Override
                public Intent createIntent(Context context, boolean showWinner) {
                    return screen(context, MY_ACTIVITY + "EventApplyHistoryActivity").putExtra("show_winner", showWinner);
                }
            });
            f.setCreateCouponBoxIntent(new CouponBoxIntentFactory() {
                @Override
                public Intent newIntent(Context context, String mainTab) {
                    return screen(context, SHOPPING_WEB + "CouponBoxActivity").putExtra("main_tab", mainTab);
                }
            });
            f.setCreateDeliveryAddressEditIntent(new DeliveryAddressEditIntentFactory() {
                @Override
                public Intent createIntent(Context context, String from) {
                    return screen(context, "kr.co.dralero.valrazo.presentation.shopping.view.DeliveryAddressEditActivity").putExtra("from", from);
                }
            });
        }
    }

    /** The view models of the my-page part. */
    public interface MyPageViewModels {
        ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) -> {
            map.put(MyPageViewModel6.class, () -> new MyPageViewModel6(
                    myPageRepository(c),
                    new GetMyPageProfileUseCase(c.api(ApiService.class)),
                    new GetUserStatsUseCase(c.api(ApiService.class), myPageRepository(c)),
                    new GetProductHistoryUseCase(c.api(ApiService.class)),
                    new UploadProfileImageUseCase(userRepository(c),
                            new UploadImageWithPresignedUrlUseCase(c.api(ApiService.class), c.context()))));
            map.put(MyPageBannerAdViewModel.class, () -> new MyPageBannerAdViewModel(c.api(QuameBexApi.class)));
            map.put(TopBarViewModel.class, () -> new TopBarViewModel(
                    (NotificationIntentFactory) context -> screen(context, MY_ACTIVITY + "MyNewsActivity"),
                    (CartIntentFactory) context -> screen(context, SHOPPING_WEB + "CartActivity")));
        };
    }
}
