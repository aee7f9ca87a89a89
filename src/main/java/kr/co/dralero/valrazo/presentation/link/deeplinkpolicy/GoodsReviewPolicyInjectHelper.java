/*
 * Sets a GoodsReviewPolicy's two fields by plain assignment; the setters do not depend on each
 * other and may run in either order.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.StringIdIntentFactory;

import kr.co.dralero.valrazo.presentation.link.DeepLinkProductIdConverter;

public abstract class GoodsReviewPolicyInjectHelper {
  public static void setCreateReviewWriteIntent(GoodsReviewPolicy instance,
      StringIdIntentFactory createReviewWriteIntent) {
    instance.createReviewWriteIntent = createReviewWriteIntent;
  }

  /**
   * The same converter type also goes to ProductRequestPolicy and DeepLinkRouter.
   */
  public static void setDeepLinkProductIdConverter(GoodsReviewPolicy instance,
      DeepLinkProductIdConverter deepLinkProductIdConverter) {
    instance.deepLinkProductIdConverter = deepLinkProductIdConverter;
  }
}
