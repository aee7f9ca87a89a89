/*
 * Static setters that each copy one dependency into a field of a NewSignUpActivity; each call
 * overwrites the field with the argument as given, null included.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view;

import signin.SignInManager;

import app.intent.SignupIntentFactory;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

/**
 * Sets the injected members of a NewSignUpActivity.
 */
public abstract class NewSignUpActivityInjections {
    /**
     * The String is stored unchanged in staticDomain, with no null or format check.
     */
    public static void injectSignUpToken(NewSignUpActivity instance,
            String SIGN_UP_TOKEN) {
        instance.staticDomain = SIGN_UP_TOKEN;
    }

    public static void injectTracker(NewSignUpActivity instance,
            SignInManager tracker) {
        instance.signInManager = tracker;
    }

    public static void injectLinkNavigator(NewSignUpActivity instance,
            DeepLinkRouter linkNavigator) {
        instance.internalLinkManager = linkNavigator;
    }

    public static void injectStateStore(NewSignUpActivity instance,
            SignupIntentFactory stateStore) {
        instance.createAfterCompleteSignUpIntent = stateStore;
    }

    /**
     * Like the other setters, this writes the field directly, so myBraze must be reachable from
     * this package.
     */
    public static void injectBrazeTracker(NewSignUpActivity instance,
            BrazeEventTracker brazeTracker) {
        instance.myBraze = brazeTracker;
    }
}
