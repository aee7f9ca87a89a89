/*
 * Static setters for the four SpecialOfferCrewActivity dependencies: an alarm checker, a location
 * helper and two share types. Each assigns its argument without checks.
 */
package kr.co.dralero.valrazo.presentation.home.view;

import share.ShareOSMessage;
import share.ShareOsHelper;

import alarm.AppAlarmChecker;

import kr.co.dralero.valrazo.presentation.location.LocationHelper;

public abstract class SpecialOfferCrewActivityFieldInjector {
    public static void injectAppAlarmChecker(SpecialOfferCrewActivity instance, AppAlarmChecker appAlarmChecker) {
        instance.appAlarmChecker = appAlarmChecker;
    }

    public static void injectLocationHelper(SpecialOfferCrewActivity instance, LocationHelper locationHelper) {
        instance.locationHelper = locationHelper;
    }

    public static void injectShareOSMessage(SpecialOfferCrewActivity instance, ShareOSMessage shareOSMessage) {
        instance.shareOSMessage = shareOSMessage;
    }

    /**
     * ShareOsHelper and ShareOSMessage differ only in name and letter case, and each setter fills
     * its own field.
     */
    public static void injectShareOsHelper(SpecialOfferCrewActivity instance, ShareOsHelper shareOsHelper) {
        instance.shareOsHelper = shareOsHelper;
    }
}
