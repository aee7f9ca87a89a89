package kr.co.dralero.valrazo.recommendation.view;

import app.intent.ProductIntentFactory2;

public abstract class RecommendationHerbActivity_MembersInjector {
    /**
     * Plain assignment with no null check; the given factory is stored as is.
     */
    public static void injectRecommendationField(RecommendationHerbActivity recommendationHerbActivity, ProductIntentFactory2 productDetailIntentFactory) {
        recommendationHerbActivity.productIntentFactory = productDetailIntentFactory;
    }
}
