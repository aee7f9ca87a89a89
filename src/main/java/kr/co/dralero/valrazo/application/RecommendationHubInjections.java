/*
 * Injects the recommendation hub activity with a product-detail factory, binds its two view
 * models, and registers the hub deep-link policy. The activity's field takes the two-method
 * ProductIntentFactory. An anonymous adapter forwards each call to HomeInjections'
 * ProductIntentFactory2 with fixed values for the arguments it lacks. RecommendationViewModel
 * draws its source from HomeShelfInjections.recommendations and shares no objects with
 * GoodsSheetViewModel.
 */
package kr.co.dralero.valrazo.application;

import android.content.Context;
import android.content.Intent;

import app.api.ApiService;
import app.intent.ProductIntentFactory2;
import kr.co.dralero.valrazo.presentation.category.category_explore.view.component.GoodsSheetViewModel;
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.RecommendationHubDeeplinkPolicy;
import kr.co.dralero.valrazo.recommendation.view.RecommendationHerbActivity;
import kr.co.dralero.valrazo.recommendation.view.RecommendationHerbActivity_GeneratedInjector;
import kr.co.dralero.valrazo.recommendation.view.RecommendationHerbActivity_MembersInjector;
import kr.co.dralero.valrazo.recommendation.viewmodel.RecommendationViewModel;
import navigation.ProductIntentFactory;

/**
 * The recommendation hub: RecommendationHerbActivity, opened by valrazo.link://recommendation_hub and
 * by the home shelves' "more"; its list (RecommendationViewModel) and the goods sheet's (GoodsSheetViewModel).
 */
public final class RecommendationHubInjections {
    private RecommendationHubInjections() {
    }

    public interface RecommendationHubActivities extends ActivityInjections, RecommendationHerbActivity_GeneratedInjector {
        @Override
        default void injectRecommendationHerbActivity(RecommendationHerbActivity activity) {
            // Resolved once per injection and captured by the adapter below, so both adapter
            // methods forward to this one factory.
            ProductIntentFactory2 product = HomeInjections.productIntent(component());
            RecommendationHerbActivity_MembersInjector.injectRecommendationField(activity, new ProductIntentFactory() {
                @Override
                public Intent newIntent(Context context, int productId) {
                    // Passes null, null and false for the three arguments the narrower interface
                    // lacks. For example, newIntent(ctx, 15) becomes product.newIntent(ctx, 15,
                    // null, null, false).
                    return product.newIntent(context, productId, null, null, false);
                }

                @Override
                public Intent newIntentForCode(Context context, int productCode) {
                    // The by-code path fills its two missing arguments with null and false.
                    return product.newIntentForCode(context, productCode, null, false);
                }
            });
        }
    }

    /**
     * Both suppliers call c.api(ApiService.class) when they run, so each new view model does its
     * own lookup.
     */
    public static final ActivityInjectors.ViewModelBindings VIEW_MODELS = (c, handle, map) -> {
        map.put(RecommendationViewModel.class, () -> new RecommendationViewModel(HomeShelfInjections.recommendations(c), c.api(ApiService.class)));
        map.put(GoodsSheetViewModel.class, () -> new GoodsSheetViewModel(c.api(ApiService.class)));
    };

    /** valrazo.link://recommendation_hub?inventory_code=&id=&type= opens the hub. */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        // The policy gets the activity's own IntentFactory, and a new policy is created and added
        // each time these bindings run.
        RecommendationHubDeeplinkPolicy hub = new RecommendationHubDeeplinkPolicy();
        hub.setRecommendationHerbIntent(new RecommendationHerbActivity.IntentFactory());
        policies.add(hub);
    };
}
