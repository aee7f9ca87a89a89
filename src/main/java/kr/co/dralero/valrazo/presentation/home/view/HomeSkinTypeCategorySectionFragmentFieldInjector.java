/*
 * Static setters that write a product-detail intent factory, an order intent factory and a
 * deep-link router into a HomeSkinTypeCategorySectionFragment, each with no null check.
 */
package kr.co.dralero.valrazo.presentation.home.view;

import app.intent.OrderIntentFactory;
import app.intent.ProductIntentFactory2;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class HomeSkinTypeCategorySectionFragmentFieldInjector {

    public static void injectProductDetailIntent(HomeSkinTypeCategorySectionFragment instance, ProductIntentFactory2 createProductDetailIntent) {
        instance.createProductDetailIntent = createProductDetailIntent;
    }

    /**
     * The OrderIntentFactory is stored in createRecommendationHerbIntent, a field name that does
     * not match its type.
     */
    public static void injectRecommendationHerbIntent(HomeSkinTypeCategorySectionFragment instance, OrderIntentFactory createRecommendationHerbIntent) {
        instance.createRecommendationHerbIntent = createRecommendationHerbIntent;
    }

    public static void injectInternalLinkManager(HomeSkinTypeCategorySectionFragment instance, DeepLinkRouter internalLinkManager) {
        instance.internalLinkManager = internalLinkManager;
    }
}
