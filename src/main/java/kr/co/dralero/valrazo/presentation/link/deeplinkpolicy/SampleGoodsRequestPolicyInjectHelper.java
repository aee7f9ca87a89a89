/*
 * Stores a CreateSampleGoodsRequestIntent on a SampleGoodsRequestPolicy by plain assignment,
 * replacing any earlier value and keeping a null argument as is.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.CreateSampleGoodsRequestIntent;

public abstract class SampleGoodsRequestPolicyInjectHelper {
  public static void setCreateSampleGoodsRequestIntent(SampleGoodsRequestPolicy instance,
      CreateSampleGoodsRequestIntent createSampleGoodsRequestIntent) {
    instance.createSampleGoodsRequestIntent = createSampleGoodsRequestIntent;
  }
}
