/*
 * Holds one static setter that stores a TabIntentFactory in PointListActivity's createMainIntent
 * field.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage;

import app.intent.TabIntentFactory;

public abstract class PointListActivityMembersInjector {
  

  public static void injectMainIntentFactory(PointListActivity instance,
      TabIntentFactory mainIntentFactory) {
    instance.createMainIntent = mainIntentFactory;
  }
}
