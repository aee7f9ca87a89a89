/*
 * Assigns a HomePolicy's mainIntent, the same TabIntentFactory type that CategoryPolicy and
 * ValraZoAwardPolicy receive.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.TabIntentFactory;

public abstract class HomePolicyInjectHelper {
  public static void setMainIntent(HomePolicy instance, TabIntentFactory mainIntent) {
    instance.mainIntent = mainIntent;
  }
}
