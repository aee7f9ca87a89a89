package kr.co.dralero.valrazo.application;

import app.intent.SearchRepository;
import kr.co.dralero.valrazo.presentation.event.BottomEventBenefitFragment;
import kr.co.dralero.valrazo.presentation.event.BottomEventBenefitFragmentInjector;
import kr.co.dralero.valrazo.presentation.event.viewmodel.AnalyticsViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitHomeViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitMainViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.FreeTrialViewModel;
import kr.co.dralero.valrazo.presentation.event.viewmodel.PointViewModel;
import kr.co.dralero.valrazo.presentation.promotion.viewmodel.PromotionViewModel;
import kr.co.dralero.valrazo.presentation.review.view.ReviewWriteActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.CouponApplicableGoodsActivity;
import share.ShareOSMessage;

/**
 * The benefit tab (issue 11, job 48): BottomEventBenefitFragment, MainTab.EVENT_BENEFIT's screen. Its event list view
 * model (EventListViewModel) is EventInjections', HomeViewModel is HomeFeedInjections'.
 */
public final class EventBenefitInjections {
    private EventBenefitInjections() {
    }

    /** Add to ActivityInjectors' fragment scope. */
    public interface BenefitFragments extends FragmentInjections, BottomEventBenefitFragmentInjector {
        @Override
        default void inject(BottomEventBenefitFragment fragment) {
            SearchRepository dealEventIntent = (context, eventId, isPreview) ->
                    component().deepLinkRouter().getCreateDealEventIntent().createIntent(context, eventId, isPreview);
            fragment.setMainIntent(component().mainIntent());
            fragment.setAppAlarmChecker(DeeplinkScreenInjections.appAlarmChecker(component()));
            fragment.setShareOSMessage(new ShareOSMessage());
            fragment.setLocationProvider(DeeplinkScreenInjections.locationHelper(component()));
            fragment.setLinkManager(component().deepLinkRouter());
            fragment.setCreateCouponApplicableGoodsIntent(new CouponApplicableGoodsActivity.CouponApplicableGoodsIntentFactory());
            fragment.setEventContentIntent(EventInjections.eventContentIntent());
            fragment.setDealEventIntent(dealEventIntent);
            fragment.setCreatePointListIntent(context -> MyPageInjections.screen(context, "kr.co.dralero.valrazo.presentation.mypage.mypage.PointListActivity"));
            fragment.setMyBraze(component().brazeEventTracker());
            fragment.setCreateReviewWriteIntent(new ReviewWriteActivity.IntentFactory());
        }
    }

    /** Add to ActivityInjectors.VIEW_MODEL_BINDINGS. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) -> {
        map.put(EventBenefitViewModel.class, EventBenefitViewModel::new);
        map.put(EventBenefitHomeViewModel.class, EventBenefitHomeViewModel::new);
        map.put(FreeTrialViewModel.class, FreeTrialViewModel::new);
        map.put(EventBenefitMainViewModel.class, EventBenefitMainViewModel::new);
        map.put(PointViewModel.class, PointViewModel::new);
        map.put(PromotionViewModel.class, PromotionViewModel::new);
        map.put(AnalyticsViewModel.class, AnalyticsViewModel::new);
    };
}
