/*
 * Static setter that stores the given ProductIntentFactory in RecommendationHerbActivity's
 * createProductDetailIntent field. It makes no checks, so a null argument leaves the field null.
 */
package kr.co.dralero.valrazo.recommendation.view;

import navigation.ProductIntentFactory;

public abstract class RecommendationHerbActivity_MembersInjector {
    public static void injectRecommendationField(RecommendationHerbActivity recommendationHerbActivity, ProductIntentFactory productDetailIntentFactory) {
        recommendationHerbActivity.createProductDetailIntent = productDetailIntentFactory;
    }
}
