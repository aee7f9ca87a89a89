/*
 * Five static setters each store one dependency, unchanged and with no null check, in the
 * same-named field of an AttendanceWebActivity. A repeat call replaces the earlier value, and the
 * order of calls does not matter.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

import analytics.AnalyticsTracker;

import manager.AttendanceManager;
import manager.WebViewManager;

import kr.co.dralero.valrazo.presentation.location.LocationHelper;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

// Sets the injected fields of AttendanceWebActivity.
public abstract class AttendanceWebActivityFieldInjector {

    public static void injectAnalyticsTracker(
            AttendanceWebActivity activity,
            AnalyticsTracker analyticsTracker
    ) {
        activity.analyticsTracker =  analyticsTracker;
    }

    public static void injectAttendanceManager(
            AttendanceWebActivity activity,
            AttendanceManager attendanceManager
    ) {
        // Only the reference is assigned, so the activity shares the very AttendanceManager
        // instance the caller holds; the same holds for the other setters.
        activity.attendanceManager =  attendanceManager;
    }

    public static void injectLocationHelper(
            AttendanceWebActivity activity,
            LocationHelper locationHelper
    ) {
        activity.locationHelper =  locationHelper;
    }

    public static void injectBrazeEventTracker(
            AttendanceWebActivity activity,
            BrazeEventTracker brazeEventTracker
    ) {
        activity.brazeEventTracker =  brazeEventTracker;
    }

    public static void injectWebViewManager(
            AttendanceWebActivity activity,
            WebViewManager webViewManager
    ) {
        // Like the other setters, this one leaves no trace if it is never called; the field keeps
        // its default.
        activity.webViewManager =  webViewManager;
    }
}
