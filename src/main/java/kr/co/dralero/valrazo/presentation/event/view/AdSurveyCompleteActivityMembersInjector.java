/*
 * Two static setters that copy a DialIntentFactory and a TabIntentFactory into separate
 * AdSurveyCompleteActivity fields. Because they touch different fields, their order does not
 * matter, and null arguments are stored unchanged.
 */
package kr.co.dralero.valrazo.presentation.event.view;

import app.intent.DialIntentFactory;
import app.intent.TabIntentFactory;

public abstract class AdSurveyCompleteActivityMembersInjector {
    public static void injectSurveyRepository(AdSurveyCompleteActivity instance,
                                              DialIntentFactory surveyRepository) {
        instance.surveyRepository = surveyRepository;
    }

    public static void injectUserRepository(AdSurveyCompleteActivity instance,
                                            TabIntentFactory userRepository) {
        instance.userRepository = userRepository;
    }
}
