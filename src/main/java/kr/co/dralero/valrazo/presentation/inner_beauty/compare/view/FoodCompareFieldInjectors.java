/*
 * Static setters that assign three dependencies onto a FoodCompareActivity: an IdIntentFactoryM
 * into createBrandIntent, a ProductIntentFactory2 into createProductDetailIntent, and a
 * BrazeEventTracker into braze. Each writes the value as given, with no null check.
 */
package kr.co.dralero.valrazo.presentation.inner_beauty.compare.view;

import app.intent.IdIntentFactoryM;
import app.intent.ProductIntentFactory2;
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker;

public abstract class FoodCompareFieldInjectors {
  public static void injectFirstDependency(FoodCompareActivity injectedField,
      IdIntentFactoryM injectedFieldValue) {
    injectedField.createBrandIntent = injectedFieldValue;
  }

  public static void injectSecondDependency(FoodCompareActivity injectedField,
      ProductIntentFactory2 injectedFieldValue) {
    injectedField.createProductDetailIntent = injectedFieldValue;
  }

  public static void injectBrazeManager(FoodCompareActivity injectedField,
      BrazeEventTracker injectedFieldValue) {
    injectedField.braze = injectedFieldValue;
  }
}
