package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.CreateValraZoPlusIntent;

public abstract class ValraZoPlusPolicyInjectHelper {
  /**
   * Unlike the comment and content policies, this policy gets only createValraZoPlusIntent.
   */
  public static void setCreateValraZoPlusIntent(ValraZoPlusPolicy instance,
      CreateValraZoPlusIntent createValraZoPlusIntent) {
    instance.createValraZoPlusIntent = createValraZoPlusIntent;
  }
}
