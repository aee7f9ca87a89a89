/*
 * Stores a plain IdIntentFactory in createAskListIntent, unlike the IdIntentFactoryK and
 * IdIntentFactoryM the router takes.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.IdIntentFactory;

public abstract class GoodsQnaResponsePolicyInjectHelper {
  public static void setCreateAskListIntent(GoodsQnaResponsePolicy instance,
      IdIntentFactory createAskListIntent) {
    instance.createAskListIntent = createAskListIntent;
  }
}
