/*
 * Entry point that inject casts the activity component to.
 */
package kr.co.dralero.valrazo.recommendation.view;

public interface RecommendationHerbActivity_GeneratedInjector {
    void injectRecommendationHerbActivity(RecommendationHerbActivity recommendationHerbActivity);
}
