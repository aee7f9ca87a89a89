/*
 * Sets ProductInformationPolicy's two collaborators, the product-detail intent factory and the
 * product-id converter, from outside the policy.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.ProductIntentFactory2;

import kr.co.dralero.valrazo.presentation.link.DeepLinkProductIdConverter;

/**
 * Both setters are plain assignments. ProductRequestPolicy gets the same two types through
 * ProductRequestPolicyInjectHelper.
 */
public abstract class ProductInformationPolicyInjectHelper {
  /**
   * Neither setter depends on the other, so they can run in either order.
   */
  public static void setCreateProductDetailIntent(ProductInformationPolicy instance,
      ProductIntentFactory2 createProductDetailIntent) {
    instance.createProductDetailIntent = createProductDetailIntent;
  }

  public static void setDeepLinkProductIdConverter(ProductInformationPolicy instance,
      DeepLinkProductIdConverter deepLinkProductIdConverter) {
    // A later call replaces the converter set before.
    instance.deepLinkProductIdConverter = deepLinkProductIdConverter;
  }
}
