/*
 * Static setters that store four dependencies in separate fields of an ApplyEventActivity without
 * checks. The assignment, not the method name, shows which field each one fills.
 */
package kr.co.dralero.valrazo.presentation.event.view;

import app.intent.ContextIntIntentFactory;
import app.intent.ContextIntentFactory2;
import app.intent.ViewIntentFactory;

import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

public abstract class ApplyEventActivityMembersInjector {
    public static void injectEventRepository(ApplyEventActivity instance,
                                             ViewIntentFactory eventRepository) {
        // A ViewIntentFactory lands in createEventApplyCompleteIntent.
        instance.createEventApplyCompleteIntent = eventRepository;
    }

    public static void injectRouter(ApplyEventActivity instance, ContextIntIntentFactory router) {
        instance.createEventTermsIntent = router;
    }

    public static void injectPreferences(ApplyEventActivity instance,
                                         ContextIntentFactory2 preferences) {
        // The ContextIntentFactory2 is kept in createPostcodeSearchIntent.
        instance.createPostcodeSearchIntent = preferences;
    }

    public static void injectBraze(ApplyEventActivity instance, BrazeEventTracker braze) {
        instance.myBraze = braze;
    }
}
