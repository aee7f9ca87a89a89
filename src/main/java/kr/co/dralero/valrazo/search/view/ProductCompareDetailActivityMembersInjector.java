/*
 * Two static setters, each writing one intent factory into a field of a
 * ProductCompareDetailActivity and returning nothing.
 */
package kr.co.dralero.valrazo.search.view;

import app.intent.HomeIntentFactory;
import app.intent.ProductIntentFactory2;

public abstract class ProductCompareDetailActivityMembersInjector {

  public static void injectRepository(ProductCompareDetailActivity instance,
      HomeIntentFactory createFaqIntent) {
    // Fills createFaqIntent; a null argument is stored unchanged.
    instance.createFaqIntent = createFaqIntent;
  }

  public static void injectTracker(ProductCompareDetailActivity instance,
      ProductIntentFactory2 createProductDetailIntent) {
    instance.createProductDetailIntent = createProductDetailIntent;
  }
}
