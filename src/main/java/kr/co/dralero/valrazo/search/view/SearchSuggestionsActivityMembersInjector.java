/*
 * Three static setters that place intent factories into fields of a SearchSuggestionsActivity,
 * each a plain assignment with no checks.
 */
package kr.co.dralero.valrazo.search.view;

import app.intent.IdIntentFactoryM;
import app.intent.ProductIntentFactory;
import app.intent.ProductIntentFactory2;

public abstract class SearchSuggestionsActivityMembersInjector {

  public static void injectOption(SearchSuggestionsActivity instance,
      IdIntentFactoryM analytics) {
    // The IdIntentFactoryM is stored in the field named analytics.
    instance.analytics = analytics;
  }

  public static void injectTracker(SearchSuggestionsActivity instance,
      ProductIntentFactory2 searchOptions) {
    // The ProductIntentFactory2 is stored in searchOptions.
    instance.searchOptions = searchOptions;
  }

  public static void injectNavigator(SearchSuggestionsActivity instance,
      ProductIntentFactory createTextSearchResultIntent) {
    instance.createTextSearchResultIntent = createTextSearchResultIntent;
  }
}
