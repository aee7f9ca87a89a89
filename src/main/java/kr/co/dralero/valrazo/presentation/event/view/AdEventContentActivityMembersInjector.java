/*
 * Static setters, one per field of AdEventContentActivity, that copy each dependency into its
 * target field with no checks, so null is stored as given. The target field comes from the
 * assignment, not from the method or parameter name.
 */
package kr.co.dralero.valrazo.presentation.event.view;

import share.AdEventOneLink;
import share.ShareOSMessage;

import preference.EventNoticeConfirmTime;

import app.intent.IdIntentFactoryM;
import app.intent.CreateApplyEventIntent;
import app.intent.ProductIntentFactory2;

import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

public abstract class AdEventContentActivityMembersInjector {
    public static void injectAdEventOneLink(AdEventContentActivity instance,
                                            AdEventOneLink adEventOneLink) {
        instance.adEventOneLink = adEventOneLink;
    }

    public static void injectBraze(AdEventContentActivity instance, BrazeEventTracker braze) {
        instance.braze = braze;
    }

    public static void injectPreferences(AdEventContentActivity instance,
                                         IdIntentFactoryM preferences) {
        // An IdIntentFactoryM is stored in createBrandIntent.
        instance.createBrandIntent = preferences;
    }

    public static void injectEventStore(AdEventContentActivity instance,
                                        CreateApplyEventIntent eventStore) {
        instance.createApplyEventIntent = eventStore;
    }

    public static void injectRouter(AdEventContentActivity instance,
                                    ProductIntentFactory2 router) {
        // The ProductIntentFactory2 argument becomes createProductDetailIntent.
        instance.createProductDetailIntent = router;
    }

    public static void injectImageLoader(AdEventContentActivity instance, ShareOSMessage imageLoader) {
        // A ShareOSMessage ends up in shareOSMessage, whatever the parameter is called.
        instance.shareOSMessage = imageLoader;
    }

    public static void injectAnalyticsTracker(AdEventContentActivity instance,
                                              EventNoticeConfirmTime analyticsTracker) {
        // An EventNoticeConfirmTime is kept in eventNoticeConfirmTime, and repeating the call
        // replaces it.
        instance.eventNoticeConfirmTime = analyticsTracker;
    }
}
