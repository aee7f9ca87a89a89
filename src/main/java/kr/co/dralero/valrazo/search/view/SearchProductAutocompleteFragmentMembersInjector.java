/*
 * Three static setters, each putting one intent factory into a field of a
 * SearchProductAutocompleteFragment, with no checks and no return value.
 */
package kr.co.dralero.valrazo.search.view;

import app.intent.IdIntentFactoryM;
import app.intent.ProductIntentFactory;
import app.intent.ProductIntentFactory2;

public abstract class SearchProductAutocompleteFragmentMembersInjector {

  public static void injectOption(SearchProductAutocompleteFragment instance,
      IdIntentFactoryM createBrandIntent) {
    instance.createBrandIntent = createBrandIntent;
  }

  public static void injectTracker(SearchProductAutocompleteFragment instance,
      ProductIntentFactory2 createProductIntent) {
    instance.createProductIntent = createProductIntent;
  }

  public static void injectNavigator(SearchProductAutocompleteFragment instance,
      ProductIntentFactory createTextSearchResultIntent) {
    // ProductIntentFactory, unlike the ProductIntentFactory2 above, goes to
    // createTextSearchResultIntent.
    instance.createTextSearchResultIntent = createTextSearchResultIntent;
  }
}
