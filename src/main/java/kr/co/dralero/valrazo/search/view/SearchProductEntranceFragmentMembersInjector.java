/*
 * Eight static setters, each copying one dependency into a separate field of a
 * SearchProductEntranceFragment: intent factories, a search option store, a search repository, a
 * deep-link router and a UserDao. They keep no state of their own, so the call order does not
 * matter, and each argument, null included, is stored unchanged.
 */
package kr.co.dralero.valrazo.search.view;

import database.UserDao;
import app.intent.ProductIntentFactory;
import app.intent.ProductIntentFactory2;
import app.intent.SearchActivityIntentFactory;
import app.intent.SearchOptionStore;
import app.intent.SearchRepository;
import app.intent.TabIntentFactory;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class SearchProductEntranceFragmentMembersInjector {

  public static void injectOption(SearchProductEntranceFragment instance,
      SearchOptionStore favoriteBrandIntent) {
    // The SearchOptionStore is kept in createFavoriteBrandIntent.
    instance.createFavoriteBrandIntent = favoriteBrandIntent;
  }

  public static void injectCategory(SearchProductEntranceFragment instance,
      TabIntentFactory mainIntent) {
    instance.createMainIntent = mainIntent;
  }

  public static void injectTracker(SearchProductEntranceFragment instance,
      ProductIntentFactory2 productDetailIntent) {
    instance.createProductDetailIntent = productDetailIntent;
  }

  public static void injectRouter(SearchProductEntranceFragment instance,
      ProductIntentFactory textSearchResultIntent) {
    // ProductIntentFactory fills createTextSearchResultIntent, while the ProductIntentFactory2
    // above fills createProductDetailIntent.
    instance.createTextSearchResultIntent = textSearchResultIntent;
  }

  public static void injectNavigator(SearchProductEntranceFragment instance,
      SearchActivityIntentFactory ingredientInsertIntent) {
    instance.createSRCHIngredientInsertIntent = ingredientInsertIntent;
  }

  public static void injectRepository(SearchProductEntranceFragment instance,
      SearchRepository dealEventIntent) {
    // The SearchRepository is kept in dealEventIntent.
    instance.dealEventIntent = dealEventIntent;
  }

  public static void injectLinkNavigator(SearchProductEntranceFragment instance,
      DeepLinkRouter internalLinkManager) {
    // The DeepLinkRouter goes to internalLinkManager, replacing any earlier router.
    instance.internalLinkManager = internalLinkManager;
  }

  public static void injectPreferences(SearchProductEntranceFragment instance,
      UserDao userDao) {
    instance.userDao = userDao;
  }
}
