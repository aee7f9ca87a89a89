package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.TabIntentFactory;

public abstract class DeepLinkPolicyInjectHelper20 {
  /**
   * Sets ValrazoEventPolicy, which is separate from the ValrazoEventContentPolicy set in
   * DeepLinkPolicyInjectHelper17.
   */
  public static void setMainIntent(ValrazoEventPolicy instance, TabIntentFactory mainIntent) {
    instance.mainIntent = mainIntent;
  }
}
