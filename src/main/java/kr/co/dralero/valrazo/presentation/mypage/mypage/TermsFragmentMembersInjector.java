/*
 * Static setters that each store one dependency in a TermsFragment field: an analytics helper, a
 * location helper, a session manager and a string kept in termsUrl. Each only assigns its
 * argument, with no null check, so they may run in any order.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage;

import app.intent.AnalyticsHelper;
import auth.SessionManager;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;

public abstract class TermsFragmentMembersInjector {
  

  public static void injectAnalyticsHelper(TermsFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
  

  public static void injectLocationHelper(TermsFragment instance, LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }
  

  public static void injectSessionManager(TermsFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
  
  public static void injectScreenTitle(TermsFragment instance, String screenTitle) {
    instance.termsUrl = screenTitle;
  }
}
