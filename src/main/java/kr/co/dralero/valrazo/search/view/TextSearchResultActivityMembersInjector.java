/*
 * Six static setters, each assigning one dependency to its own field of a
 * TextSearchResultActivity. They share no state, so any call order gives the same result, and
 * every argument is stored unchecked.
 */
package kr.co.dralero.valrazo.search.view;

import app.intent.IdIntentFactoryM;
import app.intent.ProductIntentFactory;
import app.intent.ProductIntentFactory2;
import app.intent.ProductListRepository;
import app.intent.StringFlagIntentFactory;
import app.intent.TabIntentFactory;

public abstract class TextSearchResultActivityMembersInjector {

  public static void injectOption(TextSearchResultActivity instance,
      IdIntentFactoryM createBrandIntent) {
    instance.createBrandIntent = createBrandIntent;
  }

  public static void injectCategory(TextSearchResultActivity instance,
      TabIntentFactory createMainIntent) {
    instance.createMainIntent = createMainIntent;
  }

  public static void injectTracker(TextSearchResultActivity instance,
      ProductIntentFactory2 createProductSearchIntent) {
    // ProductIntentFactory2 goes to createProductSearchIntent.
    instance.createProductSearchIntent = createProductSearchIntent;
  }

  public static void injectRepository(TextSearchResultActivity instance,
      ProductListRepository createOrderSearchIntent) {
    // The ProductListRepository is kept in createOrderSearchIntent.
    instance.createOrderSearchIntent = createOrderSearchIntent;
  }

  public static void injectViewModelFactory(TextSearchResultActivity instance,
      StringFlagIntentFactory createSearchSuggestionsIntent) {
    // Fills createSearchSuggestionsIntent with the StringFlagIntentFactory.
    instance.createSearchSuggestionsIntent = createSearchSuggestionsIntent;
  }

  public static void injectNavigator(TextSearchResultActivity instance,
      ProductIntentFactory createTextSearchResultIntent) {
    // ProductIntentFactory goes to createTextSearchResultIntent, a different field from the
    // ProductIntentFactory2 one above.
    instance.createTextSearchResultIntent = createTextSearchResultIntent;
  }
}
