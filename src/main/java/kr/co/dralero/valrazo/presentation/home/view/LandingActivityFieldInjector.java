/*
 * Static setters that store a share intent factory, a deep-link router, a deep-link handler and a
 * sign-in manager in LandingActivity fields. No argument is checked.
 */
package kr.co.dralero.valrazo.presentation.home.view;

import app.intent.ShareIntentFactory;

import signin.SignInManager;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class LandingActivityFieldInjector {
    public static void injectShareIntentFactory(LandingActivity instance, ShareIntentFactory shareIntentFactory) {
        instance.shareIntentFactory = shareIntentFactory;
    }

    /**
     * DeepLinkRouter and DeepLinkHandler are different types held in separate fields, so both
     * setters are needed.
     */
    public static void injectDeepLinkRouter(LandingActivity instance, DeepLinkRouter deepLinkRouter) {
        instance.deepLinkRouter = deepLinkRouter;
    }

    public static void injectDeepLinkHandler(LandingActivity instance, DeepLinkHandler deepLinkHandler) {
        instance.deepLinkHandler = deepLinkHandler;
    }

    public static void injectSignInManager(LandingActivity instance, SignInManager signInManager) {
        instance.signInManager = signInManager;
    }
}
