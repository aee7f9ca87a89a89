/*
 * Sets FolloweeReviewPolicy's review-detail intent factory from outside the policy.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.FilterIntentFactory;

public abstract class FolloweeReviewPolicyInjectHelper {
  /**
   * Uses the same FilterIntentFactory type as ReviewCommentDeeplinkPolicy's reviewDetailIntent.
   */
  public static void setCreateReviewDetailIntent(FolloweeReviewPolicy instance,
      FilterIntentFactory createReviewDetailIntent) {
    // A plain assignment: a second call replaces the first factory, and null is stored as given.
    instance.createReviewDetailIntent = createReviewDetailIntent;
  }
}
