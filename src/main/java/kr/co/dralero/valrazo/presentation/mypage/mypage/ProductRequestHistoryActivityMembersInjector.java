package kr.co.dralero.valrazo.presentation.mypage.mypage;

import app.intent.ProductIntentFactory2;

/**
 * A static setter that writes the field directly; no null check is made.
 */
public abstract class ProductRequestHistoryActivityMembersInjector {
  

  public static void injectProductDetailIntentFactory(ProductRequestHistoryActivity instance,
      ProductIntentFactory2 productDetailIntentFactory) {
    instance.productDetailIntentFactory = productDetailIntentFactory;
  }
}
