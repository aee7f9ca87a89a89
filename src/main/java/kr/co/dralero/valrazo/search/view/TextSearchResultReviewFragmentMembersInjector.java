/*
 * Three static setters that give a TextSearchResultReviewFragment its product-detail,
 * review-detail and review-write intent factories, one field each.
 */
package kr.co.dralero.valrazo.search.view;

import app.intent.FilterIntentFactory;
import app.intent.ProductIntentFactory2;
import app.intent.StringIdIntentFactory;

public abstract class TextSearchResultReviewFragmentMembersInjector {

  public static void injectTracker(TextSearchResultReviewFragment instance,
      ProductIntentFactory2 createProductDetailIntent) {
    instance.createProductDetailIntent = createProductDetailIntent;
  }

  public static void injectReviewRepository(TextSearchResultReviewFragment instance,
      FilterIntentFactory createReviewDetailIntent) {
    // The FilterIntentFactory fills createReviewDetailIntent.
    instance.createReviewDetailIntent = createReviewDetailIntent;
  }

  public static void injectNavigator(TextSearchResultReviewFragment instance,
      StringIdIntentFactory createReviewWriteIntent) {
    // StringIdIntentFactory fills createReviewWriteIntent; null is stored unchanged.
    instance.createReviewWriteIntent = createReviewWriteIntent;
  }
}
