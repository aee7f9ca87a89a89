/*
 * Static setters that each copy one dependency into a field of an AfterCompleteSignUpActivity;
 * every call overwrites the field with whatever is passed, null included, and nothing here reads
 * the fields back.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view;

import signin.SignInManager;

import app.intent.StringIdIntentFactory;
import app.intent.TabIntentFactory;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

/**
 * Sets the injected members of an AfterCompleteSignUpActivity.
 */
public abstract class AfterCompleteSignUpActivityInjections {
    /**
     * The activity's fields must be reachable from this package, because each setter assigns them
     * directly rather than through a method.
     */
    public static void injectSnackbarHelper(AfterCompleteSignUpActivity instance,
            TabIntentFactory snackbarHelper) {
        instance.mainIntent = snackbarHelper;
    }

    public static void injectLinkNavigator(AfterCompleteSignUpActivity instance,
            DeepLinkRouter linkNavigator) {
        instance.internalLinkManager = linkNavigator;
    }

    public static void injectEventHandler(AfterCompleteSignUpActivity instance,
            StringIdIntentFactory eventHandler) {
        instance.createReviewWriteIntent = eventHandler;
    }

    public static void injectTracker(AfterCompleteSignUpActivity instance, SignInManager tracker) {
        instance.signInManager = tracker;
    }
}
