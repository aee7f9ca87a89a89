/*
 * Gives a CategoryPolicy the same TabIntentFactory type that HomePolicy and DeepLinkRouter take as
 * mainIntent.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.TabIntentFactory;

public abstract class CategoryPolicyInjectHelper {
  public static void setMainIntent(CategoryPolicy instance, TabIntentFactory mainIntent) {
    instance.mainIntent = mainIntent;
  }
}
