package kr.co.dralero.valrazo.application;

import java.util.Set;

import app.api.ApiService;
import app.api.CommerceApi;
import kr.co.dralero.valrazo.link.InternalRequestActivity;
import kr.co.dralero.valrazo.link.InternalRequestActivityInjector;
import kr.co.dralero.valrazo.link.InternalRequestViewModel;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.DeepLinkPolicy;
import kr.co.dralero.valrazo.presentation.make_up.pigment_review.view.PigmentReviewWriteActivity;
import kr.co.dralero.valrazo.presentation.shopping.web.CouponBoxActivity;

/**
 * The event part's link-triggered requests: request:// links and the request_authentication /
 * save_point hosts open InternalRequestActivity, which sends the request and shows its answer.
 */
public final class EventLinkInjections {
    private EventLinkInjections() {
    }

    /** The router opens InternalRequestActivity for request:// links and the request hosts. */
    public static final ActivityInjectors.RouterBindings ROUTER = EventLinkInjections::bindRouter;

    static void bindRouter(ActivityInjectors c, DeepLinkRouter router, Set<DeepLinkPolicy> policies) {
        router.setInternalRequestIntent(new InternalRequestActivity.IntentFactory());
    }

    /** The link request screen. */
    public interface LinkActivities extends ActivityInjections, InternalRequestActivityInjector {
        @Override
        default void inject(InternalRequestActivity activity) {
            activity.setApplicationUtil(component().applicationUtil());
            activity.setCreateCouponBoxIntent(new CouponBoxActivity.CouponBoxIntentFactoryImpl());
            activity.setCreatePigmentReviewWriteIntent(new PigmentReviewWriteActivity.IntentFactory());
            activity.setMyBraze(component().brazeEventTracker());
        }
    }

    /** The link request screen's view model. */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(InternalRequestViewModel.class, () -> new InternalRequestViewModel(component.api(ApiService.class),
                    component.api(CommerceApi.class), EventInjections.strings(component), component.context().getPackageName()));
}
