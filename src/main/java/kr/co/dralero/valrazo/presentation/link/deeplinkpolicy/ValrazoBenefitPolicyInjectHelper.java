/*
 * One static setter writes a ValrazoBenefitPolicy's mainIntent field directly with no null check,
 * so the last call's value stays.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.TabIntentFactory;

public abstract class ValrazoBenefitPolicyInjectHelper {
  /**
   * Sets ValrazoBenefitPolicy, not ValrazoBenefitMainPolicy, which uses
   * ValrazoBenefitMainPolicyInjectHelper.
   */
  public static void setMainIntent(ValrazoBenefitPolicy instance, TabIntentFactory mainIntent) {
    instance.mainIntent = mainIntent;
  }
}
