/*
 * Nine static setters each place one dependency into the same-named field of an
 * InviteFriendActivity, ranging from trackers and managers to a domain use case and a plain
 * invite-code String. Each setter assigns its argument by reference, with no null check, so a
 * repeat call replaces the stored value and calls may come in any order.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

import analytics.AnalyticsTracker;

import manager.ProfileManager;
import manager.WebViewManager;

import kr.co.dralero.valrazo.domain.user.usecase.GetUserUseCase;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil;

// Sets the injected fields of InviteFriendActivity.
public abstract class InviteFriendActivityFieldInjector {

    public static void injectAnalyticsTracker(
            InviteFriendActivity activity,
            AnalyticsTracker analyticsTracker
    ) {
        // AttendanceWebActivityFieldInjector sets a field of the same name and type, but this
        // setter writes only to an InviteFriendActivity.
        activity.analyticsTracker =  analyticsTracker;
    }

    public static void injectApplicationUtil(
            InviteFriendActivity activity,
            ApplicationUtil applicationUtil
    ) {
        activity.applicationUtil =  applicationUtil;
    }

    public static void injectGetUserUseCase(
            InviteFriendActivity activity,
            GetUserUseCase getUserUseCase
    ) {
        // GetUserUseCase comes from the domain package rather than the presentation package, but
        // it is stored the same way.
        activity.getUserUseCase =  getUserUseCase;
    }

    public static void injectDeepLinkRouter(
            InviteFriendActivity activity,
            DeepLinkRouter deepLinkRouter
    ) {
        activity.deepLinkRouter =  deepLinkRouter;
    }

    public static void injectProfileManager(
            InviteFriendActivity activity,
            ProfileManager profileManager
    ) {
        activity.profileManager =  profileManager;
    }

    public static void injectInviteCode(
            InviteFriendActivity activity,
            String inviteCode
    ) {
        // The invite code is stored exactly as given: an empty or null String reaches the activity
        // unchanged, and its format is not checked here.
        activity.inviteCode =  inviteCode;
    }

    public static void injectLocationHelper(
            InviteFriendActivity activity,
            LocationHelper locationHelper
    ) {
        activity.locationHelper =  locationHelper;
    }

    public static void injectBrazeEventTracker(
            InviteFriendActivity activity,
            BrazeEventTracker brazeEventTracker
    ) {
        activity.brazeEventTracker =  brazeEventTracker;
    }

    public static void injectWebViewManager(
            InviteFriendActivity activity,
            WebViewManager webViewManager
    ) {
        // Another activity setter, AttendanceWebActivityFieldInjector, also assigns a
        // WebViewManager; each activity gets its own field assignment.
        activity.webViewManager =  webViewManager;
    }
}
