/*
 * Wires the sample goods request list. The activity injector fills its product intent factory,
 * event tracker and link handler from the component. VIEW_MODELS builds its list view model over
 * CommerceApi and the IO dispatcher, and ROUTER registers a link policy for the screen.
 */
package kr.co.dralero.valrazo.application;

import app.api.CommerceApi;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.SampleGoodsRequestPolicy;
import kr.co.dralero.valrazo.sample.view.list.SampleGoodsRequestActivity;
import kr.co.dralero.valrazo.sample.view.list.SampleGoodsRequestActivity_GeneratedInjector;
import kr.co.dralero.valrazo.sample.view.list.SampleGoodsRequestActivity_MembersInjector;
import kr.co.dralero.valrazo.sample.viewmodel.SampleGoodsRequestListViewModel;

/**
 * The sample goods request list: valrazo.link://sample_goods_request?third_category_id= opens
 * the samples members can request; a goods opens its page.
 */
public final class ShoppingSampleInjections {
    private ShoppingSampleInjections() {
    }

    public interface SampleActivities extends ActivityInjections, SampleGoodsRequestActivity_GeneratedInjector {
        @Override
        default void injectSampleGoodsRequestActivity(SampleGoodsRequestActivity activity) {
            // The product intent factory is the one HomeInjections builds for this component, the
            // same one the goods list uses.
            SampleGoodsRequestActivity_MembersInjector.injectProductIntentFactory(activity, HomeInjections.productIntent(component()));
            SampleGoodsRequestActivity_MembersInjector.injectBrazeTracker(activity, component().brazeEventTracker());
            SampleGoodsRequestActivity_MembersInjector.injectLinkHandler(activity, component().deepLinkRouter());
        }
    }

    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (component, handle, map) ->
            map.put(SampleGoodsRequestListViewModel.class, () -> new SampleGoodsRequestListViewModel(
                    component.api(CommerceApi.class), component.ioDispatcher()));

    /**
     * This screen is reached through a policy added to the shared set rather than through a router
     * field. The policy gets its intent factory before it is added, and a new policy is made each
     * time ROUTER runs.
     */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        SampleGoodsRequestPolicy sampleRequest = new SampleGoodsRequestPolicy();
        sampleRequest.setCreateSampleGoodsRequestIntent(new SampleGoodsRequestActivity.IntentFactory());
        policies.add(sampleRequest);
    };
}
