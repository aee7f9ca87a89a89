package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.TabIntentFactory;

public abstract class ValrazoEventPolicyInjectHelper {
  /**
   * Sets ValrazoEventPolicy, which is separate from the ValrazoEventContentPolicy set in
   * ValrazoEventContentPolicyInjectHelper.
   */
  public static void setMainIntent(ValrazoEventPolicy instance, TabIntentFactory mainIntent) {
    instance.mainIntent = mainIntent;
  }
}
