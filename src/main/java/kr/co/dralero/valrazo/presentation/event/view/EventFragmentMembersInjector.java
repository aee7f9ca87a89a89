/*
 * Static setters that copy five dependencies into distinct fields of an EventFragment with no
 * checks. The assignment names the field, which often differs from the method and parameter names.
 */
package kr.co.dralero.valrazo.presentation.event.view;

import database.UserDao;

import app.intent.ReportIntentFactory;
import app.intent.SearchRepository;
import app.intent.ShareDetailIntentFactory;

import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

public abstract class EventFragmentMembersInjector {
    public static void injectSessionTracker(EventFragment instance,
                                            ReportIntentFactory sessionTracker) {
        // A ReportIntentFactory is stored in adEventContentIntent.
        instance.adEventContentIntent = sessionTracker;
    }

    public static void injectCouponStore(EventFragment instance, SearchRepository couponStore) {
        // Uses the same target field and type as
        // BottomEventBenefitFragmentMembersInjector.injectCouponStore.
        instance.dealEventIntent = couponStore;
    }

    public static void injectPreferences(EventFragment instance,
                                         ShareDetailIntentFactory preferences) {
        instance.eventContentIntent = preferences;
    }

    public static void injectBrazeTracker(EventFragment instance,
                                          BrazeEventTracker brazeTracker) {
        // The myBraze field receives the BrazeEventTracker, as in the bottom benefit fragment
        // injector.
        instance.myBraze = brazeTracker;
    }

    /**
     * The parameter type UserDao is stored in the field userDao as given.
     */
    public static void injectImageLoader(EventFragment instance, UserDao imageLoader) {
        instance.userDao = imageLoader;
    }
}
