package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.event.view.AdEventContentActivity;
import kr.co.dralero.valrazo.presentation.event.view.EventApplyCompleteActivity;
import kr.co.dralero.valrazo.presentation.event.view.EventApplyCompleteActivityInjector;
import kr.co.dralero.valrazo.presentation.event.view.EventApplyCompleteActivityMembersInjector;

/**
 * The apply-complete page: EventApplyCompleteActivity, opened by the apply screen. Its view models
 * (EventListViewModel, BannerAdViewModel, SendLogsViewModel) are EventInjections.EventViewModels'.
 */
public final class EventCompleteInjections {
    private EventCompleteInjections() {
    }

    /** The apply-complete page: the router, the event pages it opens and the main screen. */
    public interface CompleteActivities extends ActivityInjections, EventApplyCompleteActivityInjector {
        @Override
        default void inject(EventApplyCompleteActivity activity) {
            EventApplyCompleteActivityMembersInjector.injectLinkDispatcher(activity, component().deepLinkRouter());
            EventApplyCompleteActivityMembersInjector.injectImageLoader(activity, EventInjections.eventContentIntent());
            EventApplyCompleteActivityMembersInjector.injectAnalytics(activity, new AdEventContentActivity.BrandIntentFactory());
            EventApplyCompleteActivityMembersInjector.injectDialogHelper(activity, component().mainIntent());
        }
    }
}
