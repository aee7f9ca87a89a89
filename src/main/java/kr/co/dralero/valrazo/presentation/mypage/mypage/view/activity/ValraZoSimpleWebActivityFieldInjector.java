/*
 * Four static setters give the simple web activity its analytics tracker, deep-link router,
 * location helper and web view manager, each stored as passed with no null check, with later calls
 * overwriting earlier ones.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

import analytics.AnalyticsTracker;

import manager.WebViewManager;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;

// Sets the injected fields of ValraZoSimpleWebActivity.
public abstract class ValraZoSimpleWebActivityFieldInjector {

    public static void injectAnalyticsTracker(
            ValraZoSimpleWebActivity activity,
            AnalyticsTracker analyticsTracker
    ) {
        activity.analyticsTracker =  analyticsTracker;
    }

    public static void injectDeepLinkRouter(
            ValraZoSimpleWebActivity activity,
            DeepLinkRouter deepLinkRouter
    ) {
        // InviteFriendActivityFieldInjector sets a DeepLinkRouter too; whether the two activities
        // share one instance depends only on what each caller passes.
        activity.deepLinkRouter =  deepLinkRouter;
    }

    public static void injectLocationHelper(
            ValraZoSimpleWebActivity activity,
            LocationHelper locationHelper
    ) {
        activity.locationHelper =  locationHelper;
    }

    public static void injectWebViewManager(
            ValraZoSimpleWebActivity activity,
            WebViewManager webViewManager
    ) {
        activity.webViewManager =  webViewManager;
    }
}
