/*
 * Seven static setters fill fields of a SettingActivity: four take plain Strings for domains, and
 * the other three take an ApplicationUtil, a ContextIntentFactoryG and a SignInManager. Every
 * value is stored unchanged, null included, and a later call overwrites an earlier one.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity;

import app.intent.ContextIntentFactoryG;

import signin.SignInManager;

import kr.co.dralero.valrazo.presentation.util.ApplicationUtil;

// Sets the injected fields of SettingActivity.
public abstract class SettingActivityFieldInjector {

    public static void injectApplicationUtil(
            SettingActivity activity,
            ApplicationUtil applicationUtil
    ) {
        activity.applicationUtil =  applicationUtil;
    }

    public static void injectCommerceDomain(
            SettingActivity activity,
            String commerceDomain
    ) {
        // None of the four domain setters trims a String or checks its form, so the activity gets
        // exactly what was passed. Because all four share the String type, a caller that swaps two
        // values still compiles.
        activity.commerceDomain =  commerceDomain;
    }

    public static void injectCommerceWebViewDomain(
            SettingActivity activity,
            String commerceWebViewDomain
    ) {
        activity.commerceWebViewDomain =  commerceWebViewDomain;
    }

    public static void injectCreateDevToolIntent(
            SettingActivity activity,
            ContextIntentFactoryG createDevToolIntent
    ) {
        // The field is named for a dev tool intent, but it holds a ContextIntentFactoryG, stored
        // as given.
        activity.createDevToolIntent =  createDevToolIntent;
    }

    public static void injectGatewayDomain(
            SettingActivity activity,
            String gatewayDomain
    ) {
        activity.gatewayDomain =  gatewayDomain;
    }

    public static void injectServerDomain(
            SettingActivity activity,
            String serverDomain
    ) {
        activity.serverDomain =  serverDomain;
    }

    public static void injectSignInManager(
            SettingActivity activity,
            SignInManager signInManager
    ) {
        activity.signInManager =  signInManager;
    }
}
