/*
 * Lets outside code set the single intent-factory field of a ReviewCommentDeeplinkPolicy through a
 * static method.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.FilterIntentFactory;

public abstract class ReviewCommentDeeplinkPolicyInjectHelper {
  /**
   * Sets ReviewCommentDeeplinkPolicy's reviewDetailIntent and overwrites any earlier value.
   */
  public static void setReviewDetailIntent(ReviewCommentDeeplinkPolicy instance,
      FilterIntentFactory reviewDetailIntent) {
    // The field written is named createReviewDetailIntent.
    instance.createReviewDetailIntent = reviewDetailIntent;
  }
}
