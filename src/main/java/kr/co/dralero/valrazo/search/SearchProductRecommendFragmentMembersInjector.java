/*
 * Static setters that store two product intent factories on a SearchProductRecommendFragment.
 */
package kr.co.dralero.valrazo.search;

import app.intent.ProductIntentFactory;
import app.intent.ProductIntentFactory2;

public abstract class SearchProductRecommendFragmentMembersInjector {
  public static void injectProductDetailIntentCreator(SearchProductRecommendFragment instance,
      ProductIntentFactory2 productDetailIntentCreator) {
    // Parameter and field names differ: the ProductIntentFactory2 goes into
    // createProductDetailIntent, and the ProductIntentFactory goes into
    // createTextSearchResultIntent.
    instance.createProductDetailIntent = productDetailIntentCreator;
  }

  public static void injectTextSearchResultIntentCreator(SearchProductRecommendFragment instance,
      ProductIntentFactory textSearchResultIntentCreator) {
    instance.createTextSearchResultIntent = textSearchResultIntentCreator;
  }
}
