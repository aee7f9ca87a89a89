/*
 * Static setters that fill the three HomeTodaySpecialPriceFragment fields: a product-detail intent
 * factory, an order intent factory and a deep-link router. Nulls are stored as given.
 */
package kr.co.dralero.valrazo.presentation.home.view;

import app.intent.OrderIntentFactory;
import app.intent.ProductIntentFactory2;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class HomeTodaySpecialPriceFragmentFieldInjector {
    public static void injectProductDetailIntent(HomeTodaySpecialPriceFragment instance, ProductIntentFactory2 createProductDetailIntent) {
        instance.createProductDetailIntent = createProductDetailIntent;
    }

    public static void injectRecommendationHerbIntent(HomeTodaySpecialPriceFragment instance, OrderIntentFactory createRecommendationHerbIntent) {
        instance.createRecommendationHerbIntent = createRecommendationHerbIntent;
    }

    /**
     * The router field is named internalLinkManager, matching the other home section fragments.
     */
    public static void injectInternalLinkManager(HomeTodaySpecialPriceFragment instance, DeepLinkRouter internalLinkManager) {
        instance.internalLinkManager = internalLinkManager;
    }
}
