/*
 * Static setters that each copy one dependency into a same-named field of an EventContentActivity,
 * with eleven setters for eleven distinct fields. They hold no state and add no checks, so their
 * order does not matter and a null argument is stored unchanged. Each setter must run before the
 * activity reads the field it fills.
 */
package kr.co.dralero.valrazo.presentation.event.view;

import session.SessionTracker;

import core.AnalyticsTracker;
import core.Navigator;

import image.ImageLoader;

import intent.ContentIntentFactory;
import intent.EventIntentFactory;
import intent.UserIntentFactory;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil;

public abstract class EventContentActivityMembersInjector {
    public static void injectSessionTracker(EventContentActivity instance,
                                            SessionTracker sessionTracker) {
        instance.sessionTracker = sessionTracker;
    }

    public static void injectViewModelFactory(EventContentActivity instance,
                                              ApplicationUtil viewModelFactory) {
        // The viewModelFactory field is typed ApplicationUtil, so whatever ApplicationUtil the
        // graph supplies is stored there.
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectPreferences(EventContentActivity instance,
                                         ContentIntentFactory preferences) {
        // The preferences field receives a ContentIntentFactory.
        instance.preferences = preferences;
    }

    public static void injectEventStore(EventContentActivity instance, EventIntentFactory eventStore) {
        // The eventStore field is filled with an EventIntentFactory.
        instance.eventStore = eventStore;
    }

    public static void injectImageLoader(EventContentActivity instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectNavigator(EventContentActivity instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectLinkNavigator(EventContentActivity instance,
                                           DeepLinkRouter linkNavigator) {
        // Writes the DeepLinkRouter into linkNavigator. BottomEventBenefitFragmentMembersInjector
        // puts the same type into a field named linkManager.
        instance.linkNavigator = linkNavigator;
    }

    public static void injectLocationProvider(EventContentActivity instance,
                                              LocationHelper locationProvider) {
        instance.locationProvider = locationProvider;
    }

    public static void injectBrazeTracker(EventContentActivity instance,
                                          BrazeEventTracker brazeTracker) {
        instance.brazeTracker = brazeTracker;
    }

    public static void injectUserRepository(EventContentActivity instance,
                                            UserIntentFactory userRepository) {
        // The userRepository field holds a UserIntentFactory.
        instance.userRepository = userRepository;
    }

    public static void injectAnalyticsTracker(EventContentActivity instance,
                                              AnalyticsTracker analyticsTracker) {
        // This AnalyticsTracker comes from the core package, not from the analytics package that
        // EventTermsActivityMembersInjector imports.
        instance.analyticsTracker = analyticsTracker;
    }
}
