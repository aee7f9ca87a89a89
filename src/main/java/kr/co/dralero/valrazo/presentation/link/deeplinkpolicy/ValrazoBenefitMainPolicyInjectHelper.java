/*
 * One static setter writes a ValrazoBenefitMainPolicy's mainIntent field and replaces any earlier
 * value with the argument as given.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.TabIntentFactory;

public abstract class ValrazoBenefitMainPolicyInjectHelper {
  /**
   * Targets ValrazoBenefitMainPolicy; ValrazoBenefitPolicy uses ValrazoBenefitPolicyInjectHelper
   * instead.
   */
  public static void setMainIntent(ValrazoBenefitMainPolicy instance, TabIntentFactory mainIntent) {
    instance.mainIntent = mainIntent;
  }
}
