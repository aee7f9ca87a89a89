/*
 * Holds one static setter that puts a CalendarIntentFactory into an AdSurveyActivity's
 * analyticsTracker field without checking it.
 */
package kr.co.dralero.valrazo.presentation.event.view;

import app.intent.CalendarIntentFactory;

public abstract class AdSurveyActivityMembersInjector {
    public static void injectAnalyticsTracker(AdSurveyActivity instance,
                                              CalendarIntentFactory analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }
}
