/*
 * Registers the benefit tab's fragment injection and its view-model suppliers.
 * BenefitFragments.inject fills BottomEventBenefitFragment with intent factories for the screens
 * it opens, helpers from DeeplinkScreenInjections, and the router and tracker from component().
 * VIEW_MODELS puts one supplier per view-model class into the map. Each supplier builds its view
 * model, with fresh use cases over the component's ApiService, CommerceApi or user repository,
 * only when it is invoked, so nothing is constructed while the bindings are registered.
 */
package kr.co.dralero.valrazo.application;

import android.content.Intent;
import app.api.ApiService;
import app.api.CommerceApi;
import app.intent.SearchRepository;
import fe.GetBenefitEventsUseCase;
import fe.GetEventBenefitCouponBannerUseCase;
import fe.GetEventCategoriesUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetPageRangeUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserPointUseCase;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitCouponViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventPointViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitEventViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitFreeTrialViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModelContract;
import kr.co.dralero.valrazo.domain.user.usecase.GetPushSubscriptionUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.ObserveSettingsUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.SetEventBenefitPushSubscriptionUseCase;
import kr.co.dralero.valrazo.domain.user.usecase.UserIdUseCase;
import event.BenefitCouponsUseCase;
import event.BenefitRecommendsUseCase;
import event.DownloadCouponUseCase;
import event.EventStatusUseCase;
import event.PointsUseCase;
import event.TotalDealEventPlanningsUseCase;
import event.TotalEventUseCase;
import event.TotalFreeTrialEventUseCase;
import kr.co.dralero.valrazo.presentation.mypage.mypage.PointListActivity;
import kr.co.dralero.valrazo.presentation.util.ContextStringResolver;
import usecase.GetFreeTrialCategoriesUseCase;
import usecase.GetFreeTrialEventsUseCase;
import kr.co.dralero.valrazo.presentation.event.BottomEventBenefitFragment;
import kr.co.dralero.valrazo.presentation.event.BottomEventBenefitFragmentInjector;
import kr.co.dralero.valrazo.presentation.event.BottomEventBenefitFragmentMembersInjector;
import kr.co.dralero.valrazo.presentation.event.viewmodel.AnalyticsViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitMainViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitViewModel;
import kr.co.dralero.valrazo.presentation.promotion.viewmodel.PromotionViewModel;
import kr.co.dralero.valrazo.presentation.review.view.ReviewWriteActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.CouponApplicableGoodsActivity;
import share.ShareOSMessage;

/**
 * The benefit tab: BottomEventBenefitFragment, MainTab.EVENT_BENEFIT's screen. Its HomeViewModel is
 * HomeFeedInjections'.
 */
public final class EventBenefitInjections {
    private EventBenefitInjections() {
    }

    /** Add to ActivityInjectors' fragment scope. */
    public interface BenefitFragments extends FragmentInjections, BottomEventBenefitFragmentInjector {
        @Override
        default void inject(BottomEventBenefitFragment fragment) {
            // The router's deal-event factory is looked up each time this lambda runs, not once at
            // injection. The router must therefore hold that factory by the time the fragment asks
            // for an intent. eventId and isPreview pass through unchanged.
            SearchRepository dealEventIntent = (context, eventId, isPreview) ->
                    component().deepLinkRouter().getCreateDealEventIntent().createIntent(context, eventId, isPreview);
            // Each setter below receives the value beside it regardless of its name. For example,
            // injectUserRepository gets the main-screen intent factory and injectCouponStore gets
            // the deal-event lambda above.
            BottomEventBenefitFragmentMembersInjector.injectUserRepository(fragment, component().mainIntent());
            // The alarm checker and the location helper both come from DeeplinkScreenInjections,
            // built over the same component.
            BottomEventBenefitFragmentMembersInjector.injectAnalyticsTracker(fragment, DeeplinkScreenInjections.appAlarmChecker(component()));
            BottomEventBenefitFragmentMembersInjector.injectSessionTracker(fragment, new ShareOSMessage());
            BottomEventBenefitFragmentMembersInjector.injectLocationProvider(fragment, DeeplinkScreenInjections.locationHelper(component()));
            BottomEventBenefitFragmentMembersInjector.injectLinkNavigator(fragment, component().deepLinkRouter());
            BottomEventBenefitFragmentMembersInjector.injectEventRepository(fragment, new CouponApplicableGoodsActivity.CouponApplicableGoodsIntentFactory());
            BottomEventBenefitFragmentMembersInjector.injectPreferences(fragment, EventInjections.eventContentIntent());
            BottomEventBenefitFragmentMembersInjector.injectCouponStore(fragment, dealEventIntent);
            // The point list intent is built with no extras.
            BottomEventBenefitFragmentMembersInjector.injectRouter(fragment, context -> new Intent(context, PointListActivity.class));
            BottomEventBenefitFragmentMembersInjector.injectBrazeTracker(fragment, component().brazeEventTracker());
            BottomEventBenefitFragmentMembersInjector.injectBenefitStore(fragment, new ReviewWriteActivity.IntentFactory());
        }
    }

    /** Add to ActivityInjectors.VIEW_MODEL_BINDINGS. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        // These four view models are created through their no-argument constructors, a new
        // instance per supplier call.
        map.put(EventBenefitViewModel.class, EventBenefitViewModel::new);
        map.put(EventBenefitMainViewModel.class, EventBenefitMainViewModel::new);
        map.put(PromotionViewModel.class, () -> new PromotionViewModel(component.api(CommerceApi.class)));
        map.put(AnalyticsViewModel.class, AnalyticsViewModel::new);
        // Each call of this supplier creates its own ContextStringResolver over
        // component.context() and its own pair of use cases.
        map.put(EventPointViewModel.class, () -> new EventPointViewModel(new ContextStringResolver(component.context()),
                new GetUserPointUseCase(component.api(CommerceApi.class)), new GetPageRangeUseCase(component.userRepository())));
        // ActivityInjectors.serverDomain() is read when the supplier runs, not when the binding is
        // registered.
        map.put(EventBenefitCouponViewModel.class, () -> new EventBenefitCouponViewModel(
                new GetEventBenefitCouponBannerUseCase(component.api(ApiService.class)), ActivityInjectors.serverDomain()));
        // Categories and events come from two separate use cases built over ApiService.
        map.put(EventBenefitEventViewModel.class, () -> new EventBenefitEventViewModel(new ContextStringResolver(component.context()),
                new GetEventCategoriesUseCase(component.api(ApiService.class)), new GetBenefitEventsUseCase(component.api(ApiService.class))));
        map.put(EventBenefitFreeTrialViewModel.class, () -> new EventBenefitFreeTrialViewModel(new ContextStringResolver(component.context()),
                new GetFreeTrialCategoriesUseCase(component.api(ApiService.class)), new GetFreeTrialEventsUseCase(component.api(ApiService.class))));
        // Thirteen constructor arguments are matched by position. Three use cases sit over the
        // user repository (token, settings, user id), three over CommerceApi (benefit coupons,
        // deal event plannings, coupon download) and seven over ApiService. Any reordering here
        // has to follow the constructor's parameter order. The handle argument is not used by any
        // binding in this map.
        map.put(EventViewModelContract.class, () -> new EventViewModelContract(new GetUserTokenUseCase(component.userRepository()),
                new ObserveSettingsUseCase(component.userRepository()), new SetEventBenefitPushSubscriptionUseCase(component.api(ApiService.class)),
                new BenefitRecommendsUseCase(component.api(ApiService.class)), new TotalFreeTrialEventUseCase(component.api(ApiService.class)),
                new PointsUseCase(component.api(ApiService.class)), new BenefitCouponsUseCase(component.api(CommerceApi.class)),
                new TotalDealEventPlanningsUseCase(component.api(CommerceApi.class)), new DownloadCouponUseCase(component.api(CommerceApi.class)),
                new TotalEventUseCase(component.api(ApiService.class)), new GetPushSubscriptionUseCase(component.api(ApiService.class)),
                new EventStatusUseCase(component.api(ApiService.class)), new UserIdUseCase(component.userRepository())));
    };
}
