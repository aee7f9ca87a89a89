/*
 * Static setter storing a ProductIntentFactory2 in a TextSearchResultShoppingFragment's
 * createProductDetailIntent field, replacing any earlier value.
 */
package kr.co.dralero.valrazo.search.view;

import app.intent.ProductIntentFactory2;

public abstract class TextSearchResultShoppingFragmentMembersInjector {

  public static void injectTracker(TextSearchResultShoppingFragment instance,
      ProductIntentFactory2 productDetailIntentFactory) {
    instance.createProductDetailIntent = productDetailIntentFactory;
  }
}
