/*
 * Static setters that each write one dependency straight into a field of a
 * BottomEventBenefitFragment. There is one setter for each of eleven distinct fields, so the calls
 * can run in any order. They keep no state and check nothing: a null argument is stored as is, and
 * each setter must run before the fragment reads the field it fills. The assignment names the
 * field written, not the method or parameter name.
 */
package kr.co.dralero.valrazo.presentation.event;

import share.ShareOSMessage;

import alarm.AppAlarmChecker;

import app.intent.ContextOnlyIntentFactoryN;
import app.intent.SearchRepository;
import app.intent.ShareDetailIntentFactory;
import app.intent.TabIntentFactory;

import navigation.CreateCouponApplicableGoodsIntent;
import navigation.CreateReviewWriteIntent;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

public abstract class BottomEventBenefitFragmentMembersInjector {
    public static void injectSessionTracker(BottomEventBenefitFragment instance,
                                            ShareOSMessage sessionTracker) {
        // Assigns directly, so shareOSMessage must be visible to this package rather than private.
        instance.shareOSMessage = sessionTracker;
    }

    public static void injectEventRepository(BottomEventBenefitFragment instance,
                                             CreateCouponApplicableGoodsIntent eventRepository) {
        instance.createCouponApplicableGoodsIntent = eventRepository;
    }

    public static void injectRouter(BottomEventBenefitFragment instance,
                                    ContextOnlyIntentFactoryN router) {
        // The ContextOnlyIntentFactoryN argument lands in createPointListIntent.
        instance.createPointListIntent = router;
    }

    public static void injectBenefitStore(BottomEventBenefitFragment instance,
                                          CreateReviewWriteIntent benefitStore) {
        instance.createReviewWriteIntent = benefitStore;
    }

    public static void injectCouponStore(BottomEventBenefitFragment instance,
                                         SearchRepository couponStore) {
        // The SearchRepository argument becomes dealEventIntent. EventFragmentMembersInjector
        // fills a field of the same name with the same type.
        instance.dealEventIntent = couponStore;
    }

    public static void injectPreferences(BottomEventBenefitFragment instance,
                                         ShareDetailIntentFactory preferences) {
        // Fills eventContentIntent with a ShareDetailIntentFactory, matching
        // EventFragmentMembersInjector.injectPreferences.
        instance.eventContentIntent = preferences;
    }

    public static void injectLinkNavigator(BottomEventBenefitFragment instance,
                                           DeepLinkRouter linkNavigator) {
        instance.linkManager = linkNavigator;
    }

    public static void injectLocationProvider(BottomEventBenefitFragment instance,
                                              LocationHelper locationProvider) {
        instance.locationProvider = locationProvider;
    }

    public static void injectUserRepository(BottomEventBenefitFragment instance,
                                            TabIntentFactory userRepository) {
        // The TabIntentFactory is kept in the mainIntent field.
        instance.mainIntent = userRepository;
    }

    public static void injectBrazeTracker(BottomEventBenefitFragment instance,
                                          BrazeEventTracker brazeTracker) {
        instance.myBraze = brazeTracker;
    }

    public static void injectAnalyticsTracker(BottomEventBenefitFragment instance,
                                              AppAlarmChecker analyticsTracker) {
        // An AppAlarmChecker goes into appAlarmChecker, and a second call overwrites the earlier
        // value.
        instance.appAlarmChecker = analyticsTracker;
    }
}
