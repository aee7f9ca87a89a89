/*
 * Static setters that place a product-detail intent factory, an order intent factory and a
 * deep-link router into the matching HomeNowPopularProductFragment fields. None checks for null.
 */
package kr.co.dralero.valrazo.presentation.home.view;

import app.intent.OrderIntentFactory;
import app.intent.ProductIntentFactory2;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class HomeNowPopularProductFragmentFieldInjector {
    public static void injectProductDetailIntent(HomeNowPopularProductFragment instance, ProductIntentFactory2 createProductDetailIntent) {
        instance.createProductDetailIntent = createProductDetailIntent;
    }

    /**
     * The OrderIntentFactory is kept in createRecommendationHerbIntent, a field name that does not
     * match its type.
     */
    public static void injectRecommendationHerbIntent(HomeNowPopularProductFragment instance, OrderIntentFactory createRecommendationHerbIntent) {
        instance.createRecommendationHerbIntent = createRecommendationHerbIntent;
    }

    public static void injectInternalLinkManager(HomeNowPopularProductFragment instance, DeepLinkRouter internalLinkManager) {
        instance.internalLinkManager = internalLinkManager;
    }
}
