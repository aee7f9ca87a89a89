package kr.co.dralero.valrazo.presentation.event.view;

import core.AdEventOneLink;
import core.AnalyticsTracker;

import image.ImageLoader;

import intent.ContentIntentFactory;
import intent.EventIntentFactory;
import app.intent.ProductIntentFactory2;

import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

/**
 * Setters for AdEventContentActivity's fields. Each one assigns its argument directly, null
 * included, and a repeat call overwrites the field. No setter depends on another having run first.
 */
public abstract class AdEventContentActivityMembersInjector {
    public static void injectAdEventOneLink(AdEventContentActivity instance,
                                            AdEventOneLink adEventOneLink) {
        // Stored as given. Its use is left to the activity.
        instance.adEventOneLink = adEventOneLink;
    }

    public static void injectBraze(AdEventContentActivity instance, BrazeEventTracker braze) {
        instance.braze = braze;
    }

    public static void injectPreferences(AdEventContentActivity instance,
                                         ContentIntentFactory preferences) {
        instance.preferences = preferences;
    }

    public static void injectEventStore(AdEventContentActivity instance,
                                        EventIntentFactory eventStore) {
        instance.eventStore = eventStore;
    }

    public static void injectRouter(AdEventContentActivity instance,
                                    ProductIntentFactory2 router) {
        instance.router = router;
    }

    public static void injectImageLoader(AdEventContentActivity instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAnalyticsTracker(AdEventContentActivity instance,
                                              AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }
}
