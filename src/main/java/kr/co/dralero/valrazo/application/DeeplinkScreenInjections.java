/*
 * Wires two web screens that links open, the special-offer crew page and the concept-planning
 * page. ROUTER registers their intent factories on the deep-link router, and DeeplinkScreens fills
 * each activity when it is injected. appAlarmChecker and locationHelper obtain their objects
 * through c.single, and the attendance page reuses locationHelper. Both screens get a new
 * ShareOSMessage on each injection. Only the concept-planning page also gets the deep-link router,
 * and only the crew page gets a ShareOsHelper.
 */
package kr.co.dralero.valrazo.application;

import alarm.AppAlarmChecker;
import kr.co.dralero.valrazo.presentation.home.view.ConceptPlanningWebActivity;
import kr.co.dralero.valrazo.presentation.home.view.ConceptPlanningWebActivityFieldInjector;
import kr.co.dralero.valrazo.presentation.home.view.ConceptPlanningWebActivityInjector;
import kr.co.dralero.valrazo.presentation.home.view.SpecialOfferCrewActivity;
import kr.co.dralero.valrazo.presentation.home.view.SpecialOfferCrewActivityFieldInjector;
import kr.co.dralero.valrazo.presentation.home.view.SpecialOfferCrewActivityInjector;
import kr.co.dralero.valrazo.presentation.location.FusedLocationManager;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;
import share.ShareOSMessage;
import share.ShareOsHelper;

/** The web screens opened by links: the special-offer crew page and the concept-planning page. */
public final class DeeplinkScreenInjections {
    private DeeplinkScreenInjections() {
    }

    /** Add to ActivityInjectors.ROUTER_BINDINGS: valrazo://special_offer_crew and valrazo://concept_planning. */
    public static final ActivityInjectors.RouterBindings ROUTER = (c, router, policies) -> {
        router.setSpecialOfferCrewIntent(new SpecialOfferCrewActivity.IntentFactory());
        router.setCreateConceptPlanningWebActivityIntent(new ConceptPlanningWebActivity.IntentFactory());
    };

    /**
     * Keyed by AppAlarmChecker.class and built over the application context.
     * DeeplinkWeatherInjections writes the same key and factory inline, so keep the two alike.
     */
    static AppAlarmChecker appAlarmChecker(ActivityInjectors c) {
        return c.single(AppAlarmChecker.class, () -> new AppAlarmChecker(c.context()));
    }

    /**
     * Keyed by the LocationHelper interface but built as a FusedLocationManager, so callers of
     * this helper receive that implementation.
     */
    static LocationHelper locationHelper(ActivityInjectors c) {
        return c.single(LocationHelper.class, () -> new FusedLocationManager(c.context()));
    }

    /** Add to ActivityInjectors.ActivityScope. */
    public interface DeeplinkScreens extends ActivityInjections, SpecialOfferCrewActivityInjector,
            ConceptPlanningWebActivityInjector {
        @Override
        default void injectSpecialOfferCrewActivity(SpecialOfferCrewActivity activity) {
            // Both screens take the alarm checker and location helper from the helpers above, so
            // both use the same keys and factories.
            ActivityInjectors c = component();
            SpecialOfferCrewActivityFieldInjector.injectAppAlarmChecker(activity, appAlarmChecker(c));
            SpecialOfferCrewActivityFieldInjector.injectLocationHelper(activity, locationHelper(c));
            SpecialOfferCrewActivityFieldInjector.injectShareOSMessage(activity, new ShareOSMessage());
            // ShareOsHelper is given only to the crew page; the concept-planning page gets a
            // ShareOSMessage alone.
            SpecialOfferCrewActivityFieldInjector.injectShareOsHelper(activity, new ShareOsHelper());
        }

        @Override
        default void injectConceptPlanningWebActivity(ConceptPlanningWebActivity activity) {
            ActivityInjectors c = component();
            ConceptPlanningWebActivityFieldInjector.injectAppAlarmChecker(activity, appAlarmChecker(c));
            // Only this screen receives the deep-link router.
            ConceptPlanningWebActivityFieldInjector.injectDeepLinkRouter(activity, c.deepLinkRouter());
            ConceptPlanningWebActivityFieldInjector.injectLocationHelper(activity, locationHelper(c));
            ConceptPlanningWebActivityFieldInjector.injectShareOSMessage(activity, new ShareOSMessage());
        }
    }
}
