/*
 * Static setters that each assign one dependency to one field of ShoppingHomeFragment and return
 * nothing. Method names do not follow the field they fill, so match each by parameter type:
 * injectSessionStore sets optionalExtrasIntentFactory and injectPreferences sets userDao. Every
 * setter stores its argument as given, with no checks.
 */
package kr.co.dralero.valrazo.presentation.shopping.view;

import database.UserDao;
import app.intent.OptionalExtrasIntentFactory;
import app.intent.ShareDetailIntentFactory;
import app.intent.TabIntentFactory;
import app.intent.TwoStringIntentFactoryAlt;
import kr.co.dralero.valrazo.presentation.link.DeepLinkBundleMapper;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import navigation.CreateProductDetailIntent;
import navigation.CreateRecommendationHerbIntent;

public abstract class ShoppingHomeFieldInjector {

    /**
     * Setters are independent of one another, so call order does not matter, and a repeated call
     * replaces the earlier value.
     */
    public static void injectSessionStore(ShoppingHomeFragment eFragment, OptionalExtrasIntentFactory eIntentFactory) {
        eFragment.optionalExtrasIntentFactory = eIntentFactory;
    }

    public static void injectCartRepository(ShoppingHomeFragment eFragment, TabIntentFactory eIntentFactory) {
        eFragment.tabIntentFactory = eIntentFactory;
    }

    public static void injectUserRepository(ShoppingHomeFragment eFragment, CreateProductDetailIntent eIntentFactory) {
        eFragment.createProductDetailIntent = eIntentFactory;
    }

    public static void injectViewTracker(ShoppingHomeFragment eFragment, CreateRecommendationHerbIntent eIntentFactory) {
        eFragment.createRecommendationHerbIntent = eIntentFactory;
    }

    public static void injectRouter(ShoppingHomeFragment eFragment, TwoStringIntentFactoryAlt eIntentFactory) {
        eFragment.twoStringIntentFactory = eIntentFactory;
    }

    public static void injectTimer(ShoppingHomeFragment eFragment, ShareDetailIntentFactory eIntentFactory) {
        eFragment.shareDetailIntentFactory = eIntentFactory;
    }

    /**
     * The DeepLinkRouter and DeepLinkBundleMapper land in internalLinkManager and uriEventParser,
     * fields named differently from their types.
     */
    public static void injectLinkRouter(ShoppingHomeFragment eFragment, DeepLinkRouter eRouter) {
        eFragment.internalLinkManager = eRouter;
    }

    public static void injectLinkHandler(ShoppingHomeFragment eFragment, DeepLinkBundleMapper eExtractor) {
        eFragment.uriEventParser = eExtractor;
    }

    public static void injectPreferences(ShoppingHomeFragment eFragment, UserDao eDao) {
        eFragment.userDao = eDao;
    }

}
