/*
 * Static setters fill a ValrazoEventContentPolicy's eventContentIntent, logsUseCase and mainIntent
 * fields from outside the class.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.ShareDetailIntentFactory;
import app.intent.TabIntentFactory;

import logging.LogsUseCase;

/**
 * Sets three fields. The ShareDetailIntentFactory and LogsUseCase types are also set on
 * DeepLinkRouter through LinkInjectHelper.
 */
public abstract class ValrazoEventContentPolicyInjectHelper {
  /**
   * Each setter writes its own field with no check, so the three calls are independent and may
   * come in any order. A repeated call replaces the earlier value.
   */
  public static void setEventContentIntent(ValrazoEventContentPolicy instance,
      ShareDetailIntentFactory eventContentIntent) {
    instance.eventContentIntent = eventContentIntent;
  }

  public static void setLogsUseCase(ValrazoEventContentPolicy instance, LogsUseCase logsUseCase) {
    instance.logsUseCase = logsUseCase;
  }

  public static void setMainIntent(ValrazoEventContentPolicy instance, TabIntentFactory mainIntent) {
    instance.mainIntent = mainIntent;
  }
}
