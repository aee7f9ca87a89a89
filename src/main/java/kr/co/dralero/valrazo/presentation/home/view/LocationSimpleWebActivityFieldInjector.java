/*
 * Static setters that store an alarm checker, an application utility, a location helper, a Braze
 * tracker, a share helper and a weather-check URL in LocationSimpleWebActivity fields. Values are
 * assigned unchecked.
 */
package kr.co.dralero.valrazo.presentation.home.view;

import share.ShareOSMessage;

import alarm.AppAlarmChecker;

import kr.co.dralero.valrazo.presentation.location.LocationHelper;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil;

public abstract class LocationSimpleWebActivityFieldInjector {
    public static void injectAppAlarmChecker(LocationSimpleWebActivity instance, AppAlarmChecker appAlarmChecker) {
        instance.appAlarmChecker = appAlarmChecker;
    }

    /**
     * The parameter is named commonUtil but lands in applicationUtil, so search by the field name.
     */
    public static void injectCommonUtil(LocationSimpleWebActivity instance, ApplicationUtil commonUtil) {
        instance.applicationUtil = commonUtil;
    }

    /**
     * The LocationHelper is kept as locationProvider. Other activities here use locationHelper for
     * the same type.
     */
    public static void injectLocationProvider(LocationSimpleWebActivity instance, LocationHelper locationProvider) {
        instance.locationProvider = locationProvider;
    }

    public static void injectMyBraze(LocationSimpleWebActivity instance, BrazeEventTracker myBraze) {
        instance.myBraze = myBraze;
    }

    public static void injectShareOSMessage(LocationSimpleWebActivity instance, ShareOSMessage shareOSMessage) {
        instance.shareOSMessage = shareOSMessage;
    }

    /**
     * The URL string is stored as given; its format is not checked and null is accepted.
     */
    public static void injectWeatherCheckUrl(LocationSimpleWebActivity instance, String weatherCheckUrl) {
        instance.weatherCheckUrl = weatherCheckUrl;
    }
}
