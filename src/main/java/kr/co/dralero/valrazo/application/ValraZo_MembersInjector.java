/*
 * Holds one static setter per ValraZo dependency field, each assigning its argument directly, so
 * those fields must be visible within this package. The setters do not depend on each other and
 * can run in any order. Several method names differ from the field they fill, so the field each
 * one assigns should be read from its body rather than from its name.
 */
package kr.co.dralero.valrazo.application;

import android.content.SharedPreferences;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import auth.AuthState;
import auth.Session;
import database.UserDao;
import kotlinx.coroutines.CoroutineDispatcher;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.thirdparty.ThirdParty;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil;
import kr.co.dralero.valrazo.presentation.util.retrofit.ErrorDialogHandler;
import app.product.remote.ProductApi;
import signin.SignInManager;
import tracking.AppStatusCallbacks;

/**
 * Each method stores one dependency into a field of the given ValraZo. Nothing is checked, so null
 * is stored as it is, and a second call replaces the earlier value.
 */
public abstract class ValraZo_MembersInjector {
    /**
     * Writes the AppStatusCallbacks argument into the thirdPartyTracker field.
     */
    public static void injectThirdPartyTracker(ValraZo valraZo, AppStatusCallbacks appStatusCallbacks) {
        valraZo.thirdPartyTracker = appStatusCallbacks;
    }

    public static void injectUtil(ValraZo valraZo, ApplicationUtil applicationUtil) {
        valraZo.util = applicationUtil;
    }

    /**
     * Despite the Retrofit name, the ErrorDialogHandler argument goes into the errorDialogHandler
     * field.
     */
    public static void injectRetrofit(ValraZo valraZo, ErrorDialogHandler errorDialogHandler) {
        valraZo.errorDialogHandler = errorDialogHandler;
    }

    public static void injectSession(ValraZo valraZo, Session session) {
        valraZo.session = session;
    }

    public static void injectVideoCache(ValraZo valraZo, SimpleCache simpleCache) {
        valraZo.videoCache = simpleCache;
    }

    /**
     * The DeepLinkRouter goes into deepLinkRouter, not a field named after link handlers.
     */
    public static void injectLinkHandler(ValraZo valraZo, DeepLinkRouter deepLinkRouter) {
        valraZo.deepLinkRouter = deepLinkRouter;
    }

    /**
     * Stores the CoroutineDispatcher argument in the dispatcher field.
     */
    public static void injectCoroutineScope(ValraZo valraZo, CoroutineDispatcher coroutineDispatcher) {
        valraZo.dispatcher = coroutineDispatcher;
    }

    public static void injectThirdParty(ValraZo valraZo, ThirdParty thirdParty) {
        valraZo.thirdParty = thirdParty;
    }

    public static void injectBraze(ValraZo valraZo, BrazeEventTracker brazeEventTracker) {
        valraZo.brazeEventTracker = brazeEventTracker;
    }

    /**
     * Fills productApi with a ProductApi; no preference store is involved.
     */
    public static void injectPreferenceStore(ValraZo valraZo, ProductApi productApi) {
        valraZo.productApi = productApi;
    }

    public static void injectPreferences(ValraZo valraZo, SharedPreferences sharedPreferences) {
        valraZo.preferences = sharedPreferences;
    }

    /**
     * Fills signInManager with the SignInManager argument, whatever the analytics name suggests.
     */
    public static void injectAnalytics(ValraZo valraZo, SignInManager signInManager) {
        valraZo.signInManager = signInManager;
    }

    public static void injectAuthState(ValraZo valraZo, AuthState authState) {
        valraZo.authState = authState;
    }

    /**
     * Fills userDao with the UserDao argument.
     */
    public static void injectNetworkConfig(ValraZo valraZo, UserDao userDao) {
        valraZo.userDao = userDao;
    }
}
