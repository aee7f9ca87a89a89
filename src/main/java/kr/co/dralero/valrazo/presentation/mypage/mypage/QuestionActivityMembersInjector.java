/*
 * Holds one static setter that stores a HomeIntentFactory in QuestionActivity's createFaqIntent
 * field.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage;

import app.intent.HomeIntentFactory;

public abstract class QuestionActivityMembersInjector {
  

  public static void injectCreateFaqIntent(QuestionActivity instance,
      HomeIntentFactory createFaqIntent) {
    instance.createFaqIntent = createFaqIntent;
  }
}
