/*
 * Static setters that each assign one intent factory to a field of an IngredientDetailViewModel.
 * Each setter overwrites its field with whatever it is given, null included. The three setters
 * touch different fields, so they can run in any order.
 */
package kr.co.dralero.valrazo.search.viewmodel;

import navigation.CreateComposeRankingDetailIntent;
import app.intent.ProductIntentFactory2;
import navigation.CreateProductReviewIntent;

public abstract class SearchViewModelInjector {
    /**
     * Replaces any earlier value of createComposeRankingDetailIntent with the given factory.
     */
    public static void setComposeRankingDetailIntentFactory(IngredientDetailViewModel ingredientDetailViewModel, CreateComposeRankingDetailIntent listOptionsIntentFactory) {
        ingredientDetailViewModel.createComposeRankingDetailIntent = listOptionsIntentFactory;
    }

    public static void setProductDetailIntentFactory(IngredientDetailViewModel ingredientDetailViewModel, ProductIntentFactory2 productIntentFactory2) {
        ingredientDetailViewModel.createProductDetailIntent = productIntentFactory2;
    }

    public static void setProductReviewIntentFactory(IngredientDetailViewModel ingredientDetailViewModel, CreateProductReviewIntent stringPairFlagIntentFactory) {
        ingredientDetailViewModel.createProductReviewIntent = stringPairFlagIntentFactory;
    }
}
