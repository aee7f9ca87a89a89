/*
 * Wires the MY tab (BottomMyPageFragment) and the screens it reaches. Fragment and activity inject
 * methods set intent factories, repositories and helpers from the component; ROUTER registers the
 * my-page deep-link factories and adds a ProductRequestPolicy; MyPageViewModels binds the part's
 * view models to suppliers. productDetailIntent is shared by the tab,
 * ProductRequestHistoryActivity and MyNewsInjections, and settingIntent by the tab and the router.
 * myPageRepository feeds two arguments of BottomMyPageViewModel. Every intent factory in the file
 * puts at most one extra.
 */
package kr.co.dralero.valrazo.application;

import android.content.Context;
import android.content.Intent;

import app.api.ApiService;
import app.api.QuameBexApi;
import app.intent.DeliveryAddressEditIntentFactory;
import app.intent.EventApplyHistoryIntentFactory;
import app.intent.NotificationIntentFactory;
import app.intent.SettingIntentFactory;
import kr.co.dralero.valrazo.domain.pre_signed_url.UploadImageWithPresignedUrlUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.UploadProfileImageUseCase;
import faq.GetFaqUseCase;
import kr.co.dralero.valrazo.presentation.dev.DevToolActivity;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteBrandActivity;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteIngredientActivity;
import kr.co.dralero.valrazo.presentation.mypage.favorite.view.FavoriteProductActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.FAQActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.FAQActivityInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyNewsActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyReviewActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.PointListActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.PointListActivityInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.PointListActivityMembersInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.PrivacyFragmentMembersInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.ProductRequestHistoryActivityMembersInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.TermsFragmentMembersInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.InviteFriendActivityFieldInjector;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserUseCase;
import analytics.AnalyticsTracker;
import app.intent.AnalyticsHelper;
import auth.SessionManager;
import manager.ProfileManager;
import manager.WebViewManager;
import kr.co.dralero.valrazo.presentation.mypage.mypage.PrivacyFragment;
import kr.co.dralero.valrazo.presentation.mypage.mypage.QuestionActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.QuestionActivityInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.QuestionActivityMembersInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.EventApplyHistoryActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ModifyUserInformationActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ScrapActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.SubscribingEditorActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.WishEventActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.QuestionViewModel;
import kr.co.dralero.valrazo.presentation.mypage.mypage.ProductRequestHistoryActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.ProductRequestHistoryActivityInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.ProductRequestHistoryViewModel;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.ProductRequestPolicy;
import app.intent.ProductIntentFactory2;
import intent.ProductDetailIntentFactory;
import kr.co.dralero.valrazo.presentation.mypage.mypage.PrivacyFragmentInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.TermsFragment;
import kr.co.dralero.valrazo.presentation.mypage.mypage.TermsFragmentInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.TermsActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.TermsActivityEntryPoint;
import kr.co.dralero.valrazo.presentation.mypage.mypage.data.GetMyPageProfileUseCase;
import kr.co.dralero.valrazo.presentation.mypage.mypage.data.GetProductHistoryUseCase;
import kr.co.dralero.valrazo.presentation.mypage.mypage.data.GetUserStatsUseCase;
import kr.co.dralero.valrazo.presentation.mypage.mypage.data.MyPageRepository;
import kr.co.dralero.valrazo.presentation.mypage.mypage.data.PushSettingRepository;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.FollowingActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.InviteFriendActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ValraZoSimpleWebActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ValraZoSimpleWebActivityEntryPoint;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ValraZoSimpleWebActivityFieldInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.AttendanceWebViewModel;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.InviteFriendViewModel;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.InviteFriendActivityEntryPoint;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.FollowingActivityEntryPoint;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.FollowingActivityFieldInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.SettingActivity;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.SettingActivityEntryPoint;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.SettingActivityFieldInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.BottomMyPageFragment;
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.BottomMyPageFragmentInjector;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.FaqViewModel;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.FollowingViewModel;
import kr.co.dralero.valrazo.domain.user.usecase.ObserveFavoritesUseCase;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.MyPageBannerAdViewModel;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.BottomMyPageViewModel;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.UserPointViewModel;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.presentation.review.OtherUserReviewActivity;
import kr.co.dralero.valrazo.presentation.review.view.ReviewWriteActivity;
import kr.co.dralero.valrazo.presentation.shopping.view.DeliveryAddressEditActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.CartActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.CouponBoxActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.OrderCatalogActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.WishListActivity;
import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity;
import kr.co.dralero.valrazo.search.ProductRequestActivity;
import kr.co.dralero.valrazo.search.view.ProductHistoryActivity;
import user.UserRepository;
import user.UserRepositoryImpl;

/**
 * The my-page part's injections: the MY tab and the screens it opens.
 */
public final class MyPageInjections {
    private MyPageInjections() {
    }

    /**
     * Goes through c.single under the MyPageRepository.class key. The supplier builds the
     * repository over the ApiService and the component's preferences, and single decides when it
     * runs.
     */
    static MyPageRepository myPageRepository(ActivityInjectors c) {
        return c.single(MyPageRepository.class, () -> new MyPageRepository(c.api(ApiService.class), c.preferences()));
    }

    /**
     * Returns the component's repository unchanged; the view model bindings below call this helper
     * in place of c.userRepository().
     */
    static UserRepository userRepository(ActivityInjectors c) {
        return c.userRepository();
    }

    /** The MY tab's fragment. */
    public interface MyPageFragments extends FragmentInjections, BottomMyPageFragmentInjector, TermsFragmentInjector,
            PrivacyFragmentInjector {

        /** The terms pages are web pages of the server. */
        @Override
        default void inject(TermsFragment f) {
            // Read once, so the location helper and the session manager come from one component.
            ActivityInjectors c = component();
            // This is an anonymous AnalyticsHelper with no overrides, so only its inherited
            // behaviour applies.
            TermsFragmentMembersInjector.injectAnalyticsHelper(f, new AnalyticsHelper() { });
            TermsFragmentMembersInjector.injectLocationHelper(f, DeeplinkScreenInjections.locationHelper(c));
            // A new SessionManager wraps the component's session on each injection.
            TermsFragmentMembersInjector.injectSessionManager(f, new SessionManager(c.session()));
            // The value passed as the screen title is a full URL: the server domain followed by
            // the service-terms path.
            TermsFragmentMembersInjector.injectScreenTitle(f, ActivityInjectors.serverDomain() + "/support/terms/service");
        }

        @Override
        default void inject(PrivacyFragment f) {
            ActivityInjectors c = component();
            PrivacyFragmentMembersInjector.injectAnalyticsHelper(f, new AnalyticsHelper() { });
            // Unlike the terms fragment, the privacy fragment also gets the deep-link router.
            PrivacyFragmentMembersInjector.injectDeepLinkRouter(f, c.deepLinkRouter());
            PrivacyFragmentMembersInjector.injectLocationHelper(f, DeeplinkScreenInjections.locationHelper(c));
            PrivacyFragmentMembersInjector.injectSessionManager(f, new SessionManager(c.session()));
            // This uses the same URL pattern as the terms page, ending in /support/terms/privacy
            // instead.
            PrivacyFragmentMembersInjector.injectScreenTitle(f, ActivityInjectors.serverDomain() + "/support/terms/privacy");
        }

        @Override
        default void inject(BottomMyPageFragment f) {
            // Read once, so the tracker, application util and router set below come from this one
            // component.
            ActivityInjectors c = component();
            f.setMyBraze(c.brazeEventTracker());
            f.setApplicationUtil(c.applicationUtil());
            f.setInternalLinkManager(c.deepLinkRouter());
            // This is a screen-owned factory class, like the coupon box factory further down.
            f.setCreateWishListIntent(new WishListActivity.WishListIntentFactoryImpl());
            // This lambda and the ones after it up to the review writer return an explicit Intent
            // to one activity with no extras.
            f.setCreateOrderCatalogIntent(context -> new Intent(context, OrderCatalogActivity.class));
            f.setCreateScrapIntent(context -> new Intent(context, ScrapActivity.class));
            f.setCreateProductRequestIntent(context -> new Intent(context, ProductRequestActivity.class));
            f.setCreateProductRequestHistoryIntent(context -> new Intent(context, ProductRequestHistoryActivity.class));
            f.setCreateFaqIntent(context -> new Intent(context, FAQActivity.class));
            f.setCreateQuestionIntent(context -> new Intent(context, QuestionActivity.class));
            f.setCreateModifyUserInformationActivity(context -> new Intent(context, ModifyUserInformationActivity.class));
            f.setCreateProductHistoryIntent(context -> new Intent(context, ProductHistoryActivity.class));
            f.setCreatePointListIntent(context -> new Intent(context, PointListActivity.class));
            f.setCreateMyReviewIntent(context -> new Intent(context, MyReviewActivity.class));
            f.setCreateFavoriteBrandIntent(context -> new Intent(context, FavoriteBrandActivity.class));
            f.setCreateFavoriteProductIntent(context -> new Intent(context, FavoriteProductActivity.class));
            f.setCreateFavoriteIngredientIntent(context -> new Intent(context, FavoriteIngredientActivity.class));
            f.setCreateFollowingIntent(context -> new Intent(context, FollowingActivity.class));
            f.setCreateSubscribingEditorIntent(context -> new Intent(context, SubscribingEditorActivity.class));
            f.setWishEventIntent(context -> new Intent(context, WishEventActivity.class));
            // The review writer is opened with a bare Intent here, while MyNewsInjections goes
            // through ReviewWriteActivity.IntentFactory.
            f.setCreateReviewWriteIntent(context -> new Intent(context, ReviewWriteActivity.class));
            // These are the shared helpers defined below, so the tab builds product and settings
            // intents exactly as the router and the other screens do.
            f.setCreateProductDetailIntent(productDetailIntent());
            f.setCreateSettingIntent(settingIntent());
            // An anonymous class passes showWinner through unchanged as the boolean extra
            // show_winner.
            f.setCreateEventApplyHistoryIntent(new EventApplyHistoryIntentFactory() {
                @Override
                public Intent createIntent(Context context, boolean showWinner) {
                    return new Intent(context, EventApplyHistoryActivity.class).putExtra("show_winner", showWinner);
                }
            });
            f.setCreateCouponBoxIntent(new CouponBoxActivity.CouponBoxIntentFactoryImpl());
            // from is passed through as the string extra from; a null from stores a null string
            // extra.
            f.setCreateDeliveryAddressEditIntent(new DeliveryAddressEditIntentFactory() {
                @Override
                public Intent createIntent(Context context, String from) {
                    return new Intent(context, DeliveryAddressEditActivity.class).putExtra("from", from);
                }
            });
        }
    }

    /** The product detail screen of a product id. */
    static ProductDetailIntentFactory productDetailIntent() {
        // Whatever productId the caller passes goes under product_id. The router's policy below
        // writes the same key from String.valueOf of an int id.
        return (context, productId) -> new Intent(context, ProductDetailActivity.class).putExtra("product_id", productId);
    }

    /** The settings screen; its extra "section" ("push_setting") is the part to show at once. */
    static SettingIntentFactory settingIntent() {
        return new SettingIntentFactory() {
            @Override
            public Intent createIntent(Context context, String section) {
                // section is passed through unchanged, including null, and each settingIntent()
                // call returns a new factory object.
                return new Intent(context, SettingActivity.class).putExtra("section", section);
            }
        };
    }

    /** The deep links of the my-page screens (valrazo://HOST). */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        // The router gets the same settings factory as the MY tab, so a deep link and the tab's
        // button build their intents with one method.
        router.setCreateSettingIntent(settingIntent());
        // This uses PointListActivity's own factory, while the tab and the news screen build a
        // bare Intent to PointListActivity.
        router.setPointListIntent(new PointListActivity.IntentFactory());
        // valrazo://product_request: with an id the product, else the member's request history
        ProductRequestPolicy productRequest = new ProductRequestPolicy();
        // All three setters run before policies.add, so the policy is fully configured by the time
        // it joins the list.
        productRequest.setCreateProductRequestHistoryIntent(context -> new Intent(context, ProductRequestHistoryActivity.class));
        // The converter is borrowed from the router, so the policy turns link values into product
        // ids the same way the router does.
        productRequest.setDeepLinkProductIdConverter(router.getDeepLinkProductIdConverter());
        // An anonymous ProductIntentFactory2 covers the three ways a link can name a product: by
        // id, by code or by name.
        productRequest.setCreateProductDetailIntent(new ProductIntentFactory2() {
            @Override
            public Intent newIntent(Context context, int productId, Integer id, String openSource, boolean isFirebaseDynamicLink) {
                // The int id is stored as a String: productId 123 puts "123" under product_id.
                return new Intent(context, ProductDetailActivity.class).putExtra("product_id", String.valueOf(productId));
            }

            @Override
            public Intent newIntentForCode(Context context, int productCode, String openSource, boolean isFirebaseDynamicLink) {
                // A product code goes under its own key, product_code, stored as an int.
                return new Intent(context, ProductDetailActivity.class).putExtra("product_code", productCode);
            }

            @Override
            public Intent newIntentForName(Context context, String productName, Integer brandId, String openSource, boolean isFirebaseDynamicLink) {
                return new Intent(context, ProductDetailActivity.class).putExtra("product_id", productName);
            }
        });
        // The policy is appended to the policies collection passed into this binding.
        policies.add(productRequest);
        // The referral code goes under InviteFriendActivity.EXTRA_REFERRAL_CODE, the constant the
        // activity declares.
        router.setCreateInviteFriendActivityIntent((context, referralCode) ->
                new Intent(context, InviteFriendActivity.class).putExtra(InviteFriendActivity.EXTRA_REFERRAL_CODE, referralCode));
    };

    /** The my-page screens (activities). */
    public interface MyPageActivities extends ActivityInjections, FAQActivityInjector, SettingActivityEntryPoint,
            PointListActivityInjector, FollowingActivityEntryPoint, TermsActivityEntryPoint,
            ProductRequestHistoryActivityInjector, InviteFriendActivityEntryPoint, QuestionActivityInjector,
            ValraZoSimpleWebActivityEntryPoint {

        @Override
        default void injectValraZoSimpleWebActivity(ValraZoSimpleWebActivity a) {
            // Read once for the router and the location helper.
            ActivityInjectors c = component();
            // A new AnalyticsTracker and a new WebViewManager are made per activity instance,
            // while the router comes from the component.
            ValraZoSimpleWebActivityFieldInjector.injectAnalyticsTracker(a, new AnalyticsTracker());
            ValraZoSimpleWebActivityFieldInjector.injectDeepLinkRouter(a, c.deepLinkRouter());
            ValraZoSimpleWebActivityFieldInjector.injectLocationHelper(a, DeeplinkScreenInjections.locationHelper(c));
            ValraZoSimpleWebActivityFieldInjector.injectWebViewManager(a, new WebViewManager());
        }

        @Override
        default void inject(QuestionActivity a) {
            // The question screen's FAQ factory builds a bare Intent to FAQActivity.
            QuestionActivityMembersInjector.injectCreateFaqIntent(a, context -> new Intent(context, FAQActivity.class));
        }

        /** The member's invite code is their member id. */
        @Override
        default void injectInviteFriendActivity(InviteFriendActivity a) {
            // Read once, so the application util, repository, router, location helper and Braze
            // tracker all come from one component.
            ActivityInjectors c = component();
            InviteFriendActivityFieldInjector.injectAnalyticsTracker(a, new AnalyticsTracker());
            InviteFriendActivityFieldInjector.injectApplicationUtil(a, c.applicationUtil());
            InviteFriendActivityFieldInjector.injectGetUserUseCase(a, new GetUserUseCase(c.userRepository()));
            InviteFriendActivityFieldInjector.injectDeepLinkRouter(a, c.deepLinkRouter());
            InviteFriendActivityFieldInjector.injectProfileManager(a, new ProfileManager());
            // The id is read once at injection, and the activity keeps this value rather than
            // looking it up again.
            String memberId = c.userRepository().currentUserId();
            // A null id becomes the empty string, so the invite code field never receives null.
            InviteFriendActivityFieldInjector.injectInviteCode(a, memberId == null ? "" : memberId);
            InviteFriendActivityFieldInjector.injectLocationHelper(a, DeeplinkScreenInjections.locationHelper(c));
            InviteFriendActivityFieldInjector.injectBrazeEventTracker(a, c.brazeEventTracker());
            InviteFriendActivityFieldInjector.injectWebViewManager(a, new WebViewManager());
            // Set with a setter after the field injectors, using the same server domain as the
            // terms pages.
            a.setWebDomain(ActivityInjectors.serverDomain());
        }

        @Override
        default void inject(ProductRequestHistoryActivity a) {
            // This shares productDetailIntent with the MY tab and the news screen.
            ProductRequestHistoryActivityMembersInjector.injectProductDetailIntentFactory(a, productDetailIntent());
        }

        /**
         * Nothing is set here; the empty override satisfies TermsActivityEntryPoint.
         */
        @Override
        default void injectTermsActivity(TermsActivity a) {
        }


        /**
         * FAQActivity likewise receives nothing from this interface.
         */
        @Override
        default void inject(FAQActivity activity) {
        }

        @Override
        default void inject(PointListActivity a) {
            // This takes the component's main-screen intent factory.
            PointListActivityMembersInjector.injectMainIntentFactory(a, component().mainIntent());
        }

        @Override
        default void injectFollowingActivity(FollowingActivity a) {
            // The user id goes under otherUserId in an Intent to OtherUserReviewActivity.
            FollowingActivityFieldInjector.injectStringIntentFactory(a, (context, userId) ->
                    new Intent(context, OtherUserReviewActivity.class).putExtra("otherUserId", userId));
            // The ApiService is set through a setter rather than a field injector.
            a.setApiService(component().api(ApiService.class));
        }

        @Override
        default void injectSettingActivity(SettingActivity a) {
            ActivityInjectors c = component();
            // One domain value feeds all four domain fields, so the server, commerce, commerce web
            // view and gateway domains are the same host.
            String domain = ActivityInjectors.serverDomain();
            SettingActivityFieldInjector.injectApplicationUtil(a, c.applicationUtil());
            SettingActivityFieldInjector.injectServerDomain(a, domain);
            SettingActivityFieldInjector.injectCommerceDomain(a, domain);
            SettingActivityFieldInjector.injectCommerceWebViewDomain(a, domain);
            SettingActivityFieldInjector.injectGatewayDomain(a, domain);
            // A new DevToolActivity factory is made on each injection.
            SettingActivityFieldInjector.injectCreateDevToolIntent(a, new DevToolActivity.DevToolIntentFactory());
            SettingActivityFieldInjector.injectSignInManager(a, c.signInManager());
            // A new PushSettingRepository over the ApiService is made for each activity instance.
            a.setPushSettingRepository(new PushSettingRepository(c.api(ApiService.class)));
        }
    }

    /** The view models of the my-page part. */
    public interface MyPageViewModels {
        /**
         * Each put registers a supplier; the objects inside are built when that view model is
         * requested, not when the bindings run.
         */
        ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) -> {
            // myPageRepository(c) is called twice, once directly and once inside
            // GetUserStatsUseCase, and both calls go through single with the same key. The upload
            // use case nests a presigned-URL uploader that needs the app context as well as the
            // API.
            map.put(BottomMyPageViewModel.class, () -> new BottomMyPageViewModel(
                    myPageRepository(c),
                    new GetMyPageProfileUseCase(c.api(ApiService.class)),
                    new GetUserStatsUseCase(c.api(ApiService.class), myPageRepository(c)),
                    new GetProductHistoryUseCase(c.api(ApiService.class)),
                    new UploadProfileImageUseCase(userRepository(c),
                            new UploadImageWithPresignedUrlUseCase(c.api(ApiService.class), c.context()))));
            // Strings come from EventInjections.strings. The repository is cast to
            // UserRepositoryImpl, so a different repository type fails when this supplier runs.
            map.put(QuestionViewModel.class, () -> new QuestionViewModel(
                    (UserRepositoryImpl) userRepository(c), EventInjections.strings(c), c.applicationUtil()));
            map.put(FaqViewModel.class, () -> new FaqViewModel(new GetFaqUseCase(c.api(ApiService.class))));
            // userRepository(c) is called twice, and both calls return the component's repository.
            map.put(UserPointViewModel.class, () -> new UserPointViewModel(
                    (UserRepositoryImpl) userRepository(c), new GetUserTokenUseCase(userRepository(c))));
            // Following takes only a favourites observer over the member repository.
            map.put(FollowingViewModel.class, () -> new FollowingViewModel(new ObserveFavoritesUseCase(userRepository(c))));
            // This view model takes the raw ApiService and session rather than use cases.
            map.put(ProductRequestHistoryViewModel.class, () -> new ProductRequestHistoryViewModel(c.api(ApiService.class), c.session()));
            // The banner view model uses QuameBexApi, a different API interface requested from the
            // same component.
            map.put(MyPageBannerAdViewModel.class, () -> new MyPageBannerAdViewModel(c.api(QuameBexApi.class)));
            // These two view models are built from no-argument constructor references, so they
            // take nothing from the component.
            map.put(AttendanceWebViewModel.class, AttendanceWebViewModel::new);
            map.put(InviteFriendViewModel.class, InviteFriendViewModel::new);
        };
    }
}
