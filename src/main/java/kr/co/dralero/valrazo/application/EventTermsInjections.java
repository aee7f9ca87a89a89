/*
 * Fills EventTermsActivity's fields: the event-terms URL on the server domain, a SessionManager
 * over the component's session, the location helper, and an AnalyticsTracker obtained from
 * c.single.
 */
package kr.co.dralero.valrazo.application;

import kr.co.dralero.valrazo.presentation.event.view.EventTermsActivity;
import kr.co.dralero.valrazo.presentation.event.view.EventTermsActivityInjector;
import kr.co.dralero.valrazo.presentation.event.view.EventTermsActivityMembersInjector;
import analytics.AnalyticsTracker;
import auth.SessionManager;

/** The terms of applying to an event: EventTermsActivity, opened by the apply screen. */
public final class EventTermsInjections {
    private EventTermsInjections() {
    }

    /** The terms screen: the server's page of the event terms. */
    public interface TermsActivities extends ActivityInjections, EventTermsActivityInjector {
        @Override
        default void inject(EventTermsActivity activity) {
            ActivityInjectors c = component();
            // serverDomain() is followed directly by the path, with no separator added.
            EventTermsActivityMembersInjector.injectTermsUrl(activity, ActivityInjectors.serverDomain() + "/support/terms/event");
            EventTermsActivityMembersInjector.injectSessionTracker(activity, new SessionManager(c.session()));
            EventTermsActivityMembersInjector.injectLocationProvider(activity, DeeplinkScreenInjections.locationHelper(c));
            // The tracker is requested under the same AnalyticsTracker.class key that the coupon
            // screen's injection uses.
            EventTermsActivityMembersInjector.injectAnalyticsTracker(activity, c.single(AnalyticsTracker.class, AnalyticsTracker::new));
        }
    }
}
