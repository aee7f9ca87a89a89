package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.TabIntentFactory;

public abstract class DeepLinkPolicyInjectHelper23 {
  /**
   * Targets ValrazoBenefitMainPolicy; ValrazoBenefitPolicy uses DeepLinkPolicyInjectHelper14
   * instead.
   */
  public static void setMainIntent(ValrazoBenefitMainPolicy instance, TabIntentFactory mainIntent) {
    instance.mainIntent = mainIntent;
  }
}
