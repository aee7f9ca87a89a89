/*
 * Static setters, each writing one dependency straight into the matching field of a
 * ConceptPlanningWebActivity. Nothing is checked or copied, so a null argument leaves that field
 * null.
 */
package kr.co.dralero.valrazo.presentation.home.view;

import share.ShareOSMessage;

import alarm.AppAlarmChecker;

import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;

/**
 * Abstract, with only static members, so it is never instantiated. The setters touch separate
 * fields, so they can run in any order.
 */
public abstract class ConceptPlanningWebActivityFieldInjector {
    public static void injectAppAlarmChecker(ConceptPlanningWebActivity instance, AppAlarmChecker appAlarmChecker) {
        instance.appAlarmChecker = appAlarmChecker;
    }

    public static void injectDeepLinkRouter(ConceptPlanningWebActivity instance, DeepLinkRouter deepLinkRouter) {
        instance.deepLinkRouter = deepLinkRouter;
    }

    public static void injectLocationHelper(ConceptPlanningWebActivity instance, LocationHelper locationHelper) {
        instance.locationHelper = locationHelper;
    }

    public static void injectShareOSMessage(ConceptPlanningWebActivity instance, ShareOSMessage shareOSMessage) {
        instance.shareOSMessage = shareOSMessage;
    }
}
