/*
 * Static setters that store a product-detail intent factory, an order intent factory and a
 * deep-link router in a HomeRecentlyProductIngredientSimilarFragment. Arguments are assigned
 * directly, so nulls pass through.
 */
package kr.co.dralero.valrazo.presentation.home.view;

import app.intent.OrderIntentFactory;
import app.intent.ProductIntentFactory2;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class HomeRecentlyProductIngredientSimilarFragmentFieldInjector {

    public static void injectProductDetailIntent(HomeRecentlyProductIngredientSimilarFragment instance, ProductIntentFactory2 createProductDetailIntent) {
        instance.createProductDetailIntent = createProductDetailIntent;
    }

    /**
     * The OrderIntentFactory goes into createRecommendationHerbIntent; the name does not follow
     * the type.
     */
    public static void injectRecommendationHerbIntent(HomeRecentlyProductIngredientSimilarFragment instance, OrderIntentFactory createRecommendationHerbIntent) {
        instance.createRecommendationHerbIntent = createRecommendationHerbIntent;
    }

    public static void injectInternalLinkManager(HomeRecentlyProductIngredientSimilarFragment instance, DeepLinkRouter internalLinkManager) {
        instance.internalLinkManager = internalLinkManager;
    }
}
