/*
 * Static setters used to fill QuameBexWebActivity: each method writes its argument into exactly
 * one field of the given instance, with no checks, so a null argument is stored as is.
 */
package kr.co.dralero.valrazo.presentation.quamebex.view;

import share.OneLink;
import share.ShareOSMessage;

import app.intent.ProductIntentFactory2;

import alarm.AppAlarmChecker;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;

public abstract class QuameBexWebActivityMembersInjector {
    public static void injectAppAlarmChecker(QuameBexWebActivity instance, AppAlarmChecker appAlarmChecker) {
        instance.appAlarmChecker = appAlarmChecker;
    }

    /**
     * The DeepLinkRouter argument is stored in the field named deepLinkHelper.
     */
    public static void injectDeepLinkHelper(QuameBexWebActivity instance, DeepLinkRouter deepLinkRouter) {
        instance.deepLinkHelper = deepLinkRouter;
    }

    public static void injectShareOSMessage(QuameBexWebActivity instance, ShareOSMessage shareOSMessage) {
        instance.shareOSMessage = shareOSMessage;
    }

    public static void injectOneLink(QuameBexWebActivity instance, OneLink oneLink) {
        instance.oneLink = oneLink;
    }

    /**
     * The ProductIntentFactory2 argument lands in the deviceStateHelper field; the method name
     * follows the field, not the argument type.
     */
    public static void injectDeviceStateHelper(QuameBexWebActivity instance, ProductIntentFactory2 productIntentFactory) {
        instance.deviceStateHelper = productIntentFactory;
    }

    /**
     * The LocationHelper argument goes into the locationProvider field.
     */
    public static void injectLocationProvider(QuameBexWebActivity instance, LocationHelper locationHelper) {
        instance.locationProvider = locationHelper;
    }
}
