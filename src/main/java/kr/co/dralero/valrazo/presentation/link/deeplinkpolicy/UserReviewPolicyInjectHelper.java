/*
 * Stores the StringIntentFactory in otherUserReviewIntent, even though the setter is named
 * setCreateOtherUserReviewIntent; no null check is made.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.StringIntentFactory;

public abstract class UserReviewPolicyInjectHelper {
  public static void setCreateOtherUserReviewIntent(UserReviewPolicy instance,
      StringIntentFactory createOtherUserReviewIntent) {
    instance.otherUserReviewIntent = createOtherUserReviewIntent;
  }
}
