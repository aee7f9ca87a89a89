/*
 * Exposes ValraZoPlusContentActivity's ten injected fields as stateless static setters, so each
 * dependency can be placed on an activity instance from outside its class. Several of them are
 * intent factories stored under other names, and a call simply replaces whatever the field held.
 */
package kr.co.dralero.valrazo.hwahaeplus.view;

import app.intent.EditorIntentFactory;
import app.intent.ProductIntentFactory2;
import app.intent.StringIntentFactory;

import analytics.AnalyticsTracker;

import auth.AuthManager;
import auth.SessionManager;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil;

/**
 * Static setters, one per ValraZoPlusContentActivity field, each assigning its argument directly
 * with no null check. Field names do not always match the injected types, so match callers by
 * parameter type.
 */
public abstract class ValraZoPlusContentActivityFieldInjector {
    public static void injectAnalyticsTracker(ValraZoPlusContentActivity valraZoPlusContentActivity, AnalyticsTracker analyticsTracker) {
        valraZoPlusContentActivity.analyticsTracker = analyticsTracker;
    }

    public static void injectUtilHelper(ValraZoPlusContentActivity valraZoPlusContentActivity, ApplicationUtil applicationUtil) {
        valraZoPlusContentActivity.utilHelper = applicationUtil;
    }

    /**
     * Of the three intent factories set here, EditorIntentFactory goes to preferences,
     * ProductIntentFactory2 to repository and StringIntentFactory to remoteConfig.
     */
    public static void injectPreferences(ValraZoPlusContentActivity valraZoPlusContentActivity, EditorIntentFactory editorIntentFactory) {
        valraZoPlusContentActivity.preferences = editorIntentFactory;
    }

    public static void injectRepository(ValraZoPlusContentActivity valraZoPlusContentActivity, ProductIntentFactory2 productIntentFactory2) {
        valraZoPlusContentActivity.repository = productIntentFactory2;
    }

    /**
     * Takes the same DeepLinkRouter type that the ValraZoPlusActivity and CouponActivity setters
     * receive.
     */
    public static void injectLinkNavigator(ValraZoPlusContentActivity valraZoPlusContentActivity, DeepLinkRouter deepLinkRouter) {
        valraZoPlusContentActivity.linkNavigator = deepLinkRouter;
    }

    /**
     * LocationHelper is the same type CouponActivityFieldInjector's injectLocationHelper assigns.
     */
    public static void injectLocationHelper(ValraZoPlusContentActivity valraZoPlusContentActivity, LocationHelper locationHelper) {
        valraZoPlusContentActivity.locationHelper = locationHelper;
    }

    public static void injectBrazeTracker(ValraZoPlusContentActivity valraZoPlusContentActivity, BrazeEventTracker brazeEventTracker) {
        // Same BrazeEventTracker type as ValraZoPlusActivity's brazeTracker field.
        valraZoPlusContentActivity.brazeTracker = brazeEventTracker;
    }

    public static void injectRemoteConfig(ValraZoPlusContentActivity valraZoPlusContentActivity, StringIntentFactory stringIntentFactory) {
        valraZoPlusContentActivity.remoteConfig = stringIntentFactory;
    }

    /**
     * AuthManager and SessionManager are separate dependencies with separate setters; setting one
     * leaves the other field untouched.
     */
    public static void injectAuthManager(ValraZoPlusContentActivity valraZoPlusContentActivity, AuthManager authManager) {
        valraZoPlusContentActivity.authManager = authManager;
    }

    public static void injectSessionManager(ValraZoPlusContentActivity valraZoPlusContentActivity, SessionManager sessionManager) {
        valraZoPlusContentActivity.sessionManager = sessionManager;
    }
}
