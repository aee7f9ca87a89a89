package kr.co.dralero.valrazo.presentation.event;

import session.SessionTracker;

import core.AnalyticsTracker;

import app.intent.SingleStringIntentFactory;
import app.intent.StringIdIntentFactory;
import app.intent.ContextOnlyIntentFactoryN;
import app.intent.SearchRepository;
import app.intent.ShareDetailIntentFactory;
import app.intent.TabIntentFactory;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

/**
 * Static setters that store each dependency directly in the fragment's field. None of them checks
 * its argument: null is stored as given, and a second call replaces the earlier value. Because the
 * fields are written from this class, they must stay visible to this package.
 */
public abstract class BottomEventBenefitFragmentMembersInjector {
    public static void injectSessionTracker(BottomEventBenefitFragment instance,
                                            SessionTracker sessionTracker) {
        // A plain field write, with no ordering requirement between setters.
        instance.sessionTracker = sessionTracker;
    }

    public static void injectEventRepository(BottomEventBenefitFragment instance,
                                             SingleStringIntentFactory eventRepository) {
        instance.eventRepository = eventRepository;
    }

    public static void injectRouter(BottomEventBenefitFragment instance,
                                    ContextOnlyIntentFactoryN router) {
        instance.router = router;
    }

    public static void injectBenefitStore(BottomEventBenefitFragment instance,
                                          StringIdIntentFactory benefitStore) {
        instance.benefitStore = benefitStore;
    }

    public static void injectCouponStore(BottomEventBenefitFragment instance,
                                         SearchRepository couponStore) {
        instance.couponStore = couponStore;
    }

    public static void injectPreferences(BottomEventBenefitFragment instance,
                                         ShareDetailIntentFactory preferences) {
        instance.preferences = preferences;
    }

    public static void injectLinkNavigator(BottomEventBenefitFragment instance,
                                           DeepLinkRouter linkNavigator) {
        instance.linkNavigator = linkNavigator;
    }

    public static void injectLocationProvider(BottomEventBenefitFragment instance,
                                              LocationHelper locationProvider) {
        instance.locationProvider = locationProvider;
    }

    public static void injectUserRepository(BottomEventBenefitFragment instance,
                                            TabIntentFactory userRepository) {
        instance.userRepository = userRepository;
    }

    public static void injectBrazeTracker(BottomEventBenefitFragment instance,
                                          BrazeEventTracker brazeTracker) {
        // Stores the tracker as given. Nothing here requires it to be set before the other fields.
        instance.brazeTracker = brazeTracker;
    }

    public static void injectAnalyticsTracker(BottomEventBenefitFragment instance,
                                              AnalyticsTracker analyticsTracker) {
        // The last setter, but any order gives the same result.
        instance.analyticsTracker = analyticsTracker;
    }
}
