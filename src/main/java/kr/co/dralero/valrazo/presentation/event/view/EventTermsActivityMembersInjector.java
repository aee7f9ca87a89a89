/*
 * Static setters that copy a session manager, a terms URL string, a location helper and an
 * analytics tracker into EventTermsActivity fields with no checks.
 */
package kr.co.dralero.valrazo.presentation.event.view;

import auth.SessionManager;

import analytics.AnalyticsTracker;

import kr.co.dralero.valrazo.presentation.location.LocationHelper;

public abstract class EventTermsActivityMembersInjector {
  public static void injectSessionTracker(EventTermsActivity instance, SessionManager sessionTracker) {
    instance.sessionTracker = sessionTracker;
  }

  public static void injectTermsUrl(EventTermsActivity instance, String termsUrl) {
    // The string is stored as given, and neither null nor empty values are rejected here.
    instance.termsUrl = termsUrl;
  }

  public static void injectLocationProvider(EventTermsActivity instance,
      LocationHelper locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectAnalyticsTracker(EventTermsActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
