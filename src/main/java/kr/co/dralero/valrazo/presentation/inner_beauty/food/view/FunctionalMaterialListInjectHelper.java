/*
 * Assigns a HomeIntentFactory to the activity's presenter field, overwriting any value it already
 * holds.
 */
package kr.co.dralero.valrazo.presentation.inner_beauty.food.view;

import app.intent.HomeIntentFactory;

public abstract class FunctionalMaterialListInjectHelper {
  public static void setPresenter(FunctionalMaterialListActivity instance, HomeIntentFactory presenter) {
    instance.presenter = presenter;
  }
}
