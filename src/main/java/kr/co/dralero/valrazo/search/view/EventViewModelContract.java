/*
 * Static setters that each assign one dependency to one field of a
 * SearchProductRecentlyViewedFragment, overwriting any earlier value. The five methods write
 * separate fields, so their call order does not matter. None of them checks for null, so a null
 * argument is stored as given.
 */
package kr.co.dralero.valrazo.search.view;

import database.UserDao;
import app.intent.ProductListRepository;
import app.intent.SearchActivityIntentFactory;
import app.intent.SearchOptionStore;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

/**
 * Declared abstract with only static members, so callers use it without creating an instance.
 */
public abstract class EventViewModelContract {
    /**
     * The SearchOptionStore goes into the field createFavoriteBrandIntent; the parameter type, not
     * the field name, decides what is stored.
     */
    public static void injectFirst(SearchProductRecentlyViewedFragment searchProductRecentlyViewedFragment, SearchOptionStore searchOptionStore) {
        searchProductRecentlyViewedFragment.createFavoriteBrandIntent = searchOptionStore;
    }

    public static void injectSecond(SearchProductRecentlyViewedFragment searchProductRecentlyViewedFragment, ProductListRepository productListRepository) {
        searchProductRecentlyViewedFragment.createProductHistoryIntent = productListRepository;
    }

    public static void injectThird(SearchProductRecentlyViewedFragment searchProductRecentlyViewedFragment, SearchActivityIntentFactory searchActivityIntentFactory) {
        searchProductRecentlyViewedFragment.createSRCHIngredientInsertIntent = searchActivityIntentFactory;
    }

    public static void injectFourth(SearchProductRecentlyViewedFragment searchProductRecentlyViewedFragment, DeepLinkRouter deepLinkRouter) {
        searchProductRecentlyViewedFragment.internalLinkManager = deepLinkRouter;
    }

    public static void injectFifth(SearchProductRecentlyViewedFragment searchProductRecentlyViewedFragment, UserDao userDao) {
        searchProductRecentlyViewedFragment.userDao = userDao;
    }
}
