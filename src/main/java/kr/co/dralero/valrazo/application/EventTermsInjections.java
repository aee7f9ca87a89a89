package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.event.view.EventTermsActivity;
import kr.co.dralero.valrazo.presentation.event.view.EventTermsActivityInjector;

/** The terms of applying to an event (issue 11, job 53): EventTermsActivity, opened by the apply screen. */
public final class EventTermsInjections {
    private EventTermsInjections() {
    }

    /** The terms screen: the server's page of the event terms. */
    public interface TermsActivities extends ActivityInjections, EventTermsActivityInjector {
        @Override
        default void inject(EventTermsActivity activity) {
            activity.setTermsUrl(ActivityInjectors.serverDomain() + "/support/terms/event");
        }
    }
}
