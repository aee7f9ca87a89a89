/*
 * Static setters that each put one dependency into a field of a PrivacyFragment: an analytics
 * helper, a deep-link router, a location helper, a session manager and a string stored in
 * termsUrl. Each writes its argument straight into the instance with no null check. None of them
 * reads another's field, so their order does not matter.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage;

import app.intent.AnalyticsHelper;
import auth.SessionManager;
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter;
import kr.co.dralero.valrazo.presentation.location.LocationHelper;

public abstract class PrivacyFragmentMembersInjector {
  

  public static void injectAnalyticsHelper(PrivacyFragment instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
  

  public static void injectDeepLinkRouter(PrivacyFragment instance, DeepLinkRouter deepLinkRouter) {
    instance.deepLinkRouter = deepLinkRouter;
  }
  

  public static void injectLocationHelper(PrivacyFragment instance,
      LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }
  

  public static void injectSessionManager(PrivacyFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
  
  public static void injectScreenTitle(PrivacyFragment instance, String screenTitle) {
    instance.termsUrl = screenTitle;
  }
}
