/*
 * Two static setters that store an IdIntentFactoryM and a ProductIntentFactory on a
 * SearchRecentlyViewedActivity.
 */
package kr.co.dralero.valrazo.search.view;

import app.intent.IdIntentFactoryM;
import app.intent.ProductIntentFactory;

public abstract class SearchRecentlyViewedActivityMembersInjector {

  public static void injectOption(SearchRecentlyViewedActivity instance,
      IdIntentFactoryM recentlyViewedIntent) {
    // The IdIntentFactoryM is kept in recentlyViewedIntent, replacing any earlier value.
    instance.recentlyViewedIntent = recentlyViewedIntent;
  }

  public static void injectNavigator(SearchRecentlyViewedActivity instance,
      ProductIntentFactory createTextSearchResultIntent) {
    instance.createTextSearchResultIntent = createTextSearchResultIntent;
  }
}
