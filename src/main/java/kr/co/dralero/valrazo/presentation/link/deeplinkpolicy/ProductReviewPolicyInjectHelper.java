/*
 * Static setters let outside code fill a ProductReviewPolicy's two dependency fields, so those
 * fields cannot be private. Each call assigns its argument with no null check and replaces any
 * earlier value, so the last call wins.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.StringPairFlagIntentFactory;

import kr.co.dralero.valrazo.presentation.link.DeepLinkProductIdConverter;

/**
 * StringPairFlagIntentFactory here matches DeepLinkRouter's createProductReviewIntent, which
 * LinkInjectHelper.setStringPairFlagIntentFactory sets.
 */
public abstract class ProductReviewPolicyInjectHelper {
  public static void setCreateProductReviewIntent(ProductReviewPolicy instance,
      StringPairFlagIntentFactory createProductReviewIntent) {
    instance.createProductReviewIntent = createProductReviewIntent;
  }

  public static void setDeepLinkProductIdConverter(ProductReviewPolicy instance,
      DeepLinkProductIdConverter deepLinkProductIdConverter) {
    instance.deepLinkProductIdConverter = deepLinkProductIdConverter;
  }
}
