package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.TabIntentFactory;

public abstract class DeepLinkPolicyInjectHelper14 {
  /**
   * Sets ValrazoBenefitPolicy, not ValrazoBenefitMainPolicy, which uses
   * DeepLinkPolicyInjectHelper23.
   */
  public static void setMainIntent(ValrazoBenefitPolicy instance, TabIntentFactory mainIntent) {
    instance.mainIntent = mainIntent;
  }
}
