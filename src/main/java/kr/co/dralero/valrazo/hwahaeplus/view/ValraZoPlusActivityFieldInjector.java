/*
 * Lets ValraZoPlusActivity's six dependency fields be set from outside the activity, one stateless
 * static method per field; a second call for the same field simply replaces the earlier value.
 */
package kr.co.dralero.valrazo.hwahaeplus.view;

import app.intent.ContextOnlyIntentFactoryO;
import app.intent.ValraZoPlusContentIntentFactory;

import database.UserDao;

import kr.co.dralero.valrazo.presentation.link.DeepLinkBundleMapper;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

/**
 * Static setters, one per ValraZoPlusActivity field, each assigning its argument directly with no
 * null check. Field names do not follow parameter types: preferences takes an intent factory, and
 * featureFlags takes a UserDao.
 */
public abstract class ValraZoPlusActivityFieldInjector {
    public static void injectNavigator(ValraZoPlusActivity valraZoPlusActivity, ContextOnlyIntentFactoryO contextOnlyIntentFactoryO) {
        valraZoPlusActivity.navigator = contextOnlyIntentFactoryO;
    }

    /**
     * The preferences field stores a ValraZoPlusContentIntentFactory, the same factory type
     * ValraZoPlusEditorDetailFieldInjector assigns to createValraZoPlusContentIntent.
     */
    public static void injectPreferences(ValraZoPlusActivity valraZoPlusActivity, ValraZoPlusContentIntentFactory valraZoPlusContentIntentFactory) {
        valraZoPlusActivity.preferences = valraZoPlusContentIntentFactory;
    }

    /**
     * Two different link types go to two fields: a DeepLinkRouter to linkNavigator here, and a
     * DeepLinkBundleMapper to linkHandler below.
     */
    public static void injectLinkNavigator(ValraZoPlusActivity valraZoPlusActivity, DeepLinkRouter deepLinkRouter) {
        valraZoPlusActivity.linkNavigator = deepLinkRouter;
    }

    public static void injectBrazeTracker(ValraZoPlusActivity valraZoPlusActivity, BrazeEventTracker brazeEventTracker) {
        valraZoPlusActivity.brazeTracker = brazeEventTracker;
    }

    public static void injectLinkHandler(ValraZoPlusActivity valraZoPlusActivity, DeepLinkBundleMapper deepLinkBundleMapper) {
        valraZoPlusActivity.linkHandler = deepLinkBundleMapper;
    }

    /**
     * Nothing here touches the UserDao beyond storing the reference in featureFlags.
     */
    public static void injectFeatureFlags(ValraZoPlusActivity valraZoPlusActivity, UserDao userDao) {
        valraZoPlusActivity.featureFlags = userDao;
    }
}
