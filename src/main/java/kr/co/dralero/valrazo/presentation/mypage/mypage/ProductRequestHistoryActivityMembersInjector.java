/*
 * Holds one static setter that assigns a ProductDetailIntentFactory to
 * ProductRequestHistoryActivity's createProductDetailIntent field, storing a null argument as is.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage;

import intent.ProductDetailIntentFactory;

public abstract class ProductRequestHistoryActivityMembersInjector {
  

  public static void injectProductDetailIntentFactory(ProductRequestHistoryActivity instance,
      ProductDetailIntentFactory productDetailIntentFactory) {
    instance.createProductDetailIntent = productDetailIntentFactory;
  }
}
