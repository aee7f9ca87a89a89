/*
 * Sets a ProductRequestPolicy's three fields by plain assignment; none checks for null, and none
 * depends on another having run first.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.ProductIntentFactory2;
import app.intent.ContextIntentFactoryD;

import kr.co.dralero.valrazo.presentation.link.DeepLinkProductIdConverter;

public abstract class ProductRequestPolicyInjectHelper {
  /**
   * ProductIntentFactory2 is also the type DeepLinkRouter stores in its own
   * createProductDetailIntent.
   */
  public static void setCreateProductDetailIntent(ProductRequestPolicy instance,
      ProductIntentFactory2 createProductDetailIntent) {
    instance.createProductDetailIntent = createProductDetailIntent;
  }

  /**
   * The setter name drops the create prefix, but the value lands in
   * createProductRequestHistoryIntent.
   */
  public static void setProductRequestHistoryIntent(ProductRequestPolicy instance,
      ContextIntentFactoryD productRequestHistoryIntent) {
    instance.createProductRequestHistoryIntent = productRequestHistoryIntent;
  }

  public static void setDeepLinkProductIdConverter(ProductRequestPolicy instance,
      DeepLinkProductIdConverter deepLinkProductIdConverter) {
    instance.deepLinkProductIdConverter = deepLinkProductIdConverter;
  }
}
