/*
 * Assigns a ValraZoAwardPolicy's mainIntent with the TabIntentFactory type that HomePolicy and
 * CategoryPolicy also take.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.TabIntentFactory;

public abstract class ValraZoAwardPolicyInjectHelper {
  public static void setMainIntent(ValraZoAwardPolicy instance, TabIntentFactory mainIntent) {
    instance.mainIntent = mainIntent;
  }
}
