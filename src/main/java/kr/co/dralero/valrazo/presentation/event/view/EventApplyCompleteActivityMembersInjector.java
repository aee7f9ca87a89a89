/*
 * Static setters that each assign one dependency into an EventApplyCompleteActivity field. Go by
 * the assignments rather than the method names: injectAnalytics fills adEventContentIntent,
 * injectDialogHelper fills eventIntent, injectImageLoader fills eventContentIntent, and
 * injectLinkDispatcher fills internalLinkManager. Each call replaces any earlier value in its
 * field.
 */
package kr.co.dralero.valrazo.presentation.event.view;

import app.intent.ReportIntentFactory;
import app.intent.ShareDetailIntentFactory;
import app.intent.TabIntentFactory;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;

public abstract class EventApplyCompleteActivityMembersInjector {
    public static void injectAnalytics(EventApplyCompleteActivity eventApplyCompleteActivity, ReportIntentFactory reportIntentFactory) {
        eventApplyCompleteActivity.adEventContentIntent = reportIntentFactory;
    }

    public static void injectDialogHelper(EventApplyCompleteActivity eventApplyCompleteActivity, TabIntentFactory tabIntentFactory) {
        eventApplyCompleteActivity.eventIntent = tabIntentFactory;
    }

    public static void injectImageLoader(EventApplyCompleteActivity eventApplyCompleteActivity, ShareDetailIntentFactory shareDetailIntentFactory) {
        eventApplyCompleteActivity.eventContentIntent = shareDetailIntentFactory;
    }

    public static void injectLinkDispatcher(EventApplyCompleteActivity eventApplyCompleteActivity, DeepLinkRouter deepLinkRouter) {
        eventApplyCompleteActivity.internalLinkManager = deepLinkRouter;
    }
}
