/*
 * Two static setters for a HomeRecommendationSectionFragment. Unlike the sibling section fragments
 * it receives no deep-link router.
 */
package kr.co.dralero.valrazo.presentation.home.view;

import app.intent.OrderIntentFactory;
import app.intent.ProductIntentFactory2;

public abstract class HomeRecommendationSectionFragmentFieldInjector {

    /**
     * The parameter name drops the "create" prefix, but the value is stored in
     * createProductDetailIntent.
     */
    public static void injectProductDetailIntent(HomeRecommendationSectionFragment instance, ProductIntentFactory2 productDetailIntent) {
        instance.createProductDetailIntent = productDetailIntent;
    }

    public static void injectRecommendationHerbIntent(HomeRecommendationSectionFragment instance, OrderIntentFactory recommendationHerbIntent) {
        instance.createRecommendationHerbIntent = recommendationHerbIntent;
    }
}
