/*
 * Static setters that each store one dependency in an EntranceActivity field. Several fields are
 * named unlike their parameter types, so read the left side of each assignment to see where a
 * value goes.
 */
package kr.co.dralero.valrazo.presentation.home.view;

import app.intent.AttachmentIntentFactory;
import app.intent.SignInFaqIntentFactory;
import app.intent.FormValidator;

import signin.SignInManager;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class EntranceActivityFieldInjector {
    /**
     * The FormValidator is stored in the field createLoginEmailIntent, not in a field named after
     * its type.
     */
    public static void injectFormValidator(EntranceActivity instance, FormValidator formValidator) {
        instance.createLoginEmailIntent = formValidator;
    }

    /**
     * The AttachmentIntentFactory lands in createNewSignUpIntent, so a change to either name must
     * be matched here.
     */
    public static void injectAttachmentIntentFactory(EntranceActivity instance, AttachmentIntentFactory attachmentIntentFactory) {
        instance.createNewSignUpIntent = attachmentIntentFactory;
    }

    /**
     * SignInFaqIntentFactory is a distinct type from the ContextOnlyIntentFactoryH used by
     * HomeFragment, so the two are not interchangeable.
     */
    public static void injectContextOnlyIntentFactory2(EntranceActivity instance, SignInFaqIntentFactory contextOnlyIntentFactory2) {
        instance.createSignInFaqIntent = contextOnlyIntentFactory2;
    }

    /**
     * The router is kept in the field internalLinkManager rather than a field named
     * deepLinkRouter.
     */
    public static void injectDeepLinkRouter(EntranceActivity instance, DeepLinkRouter deepLinkRouter) {
        instance.internalLinkManager = deepLinkRouter;
    }

    public static void injectSignInManager(EntranceActivity instance, SignInManager signInManager) {
        instance.signInManager = signInManager;
    }
}
