/*
 * Writes the given intent factory straight into the createBrandIntent field of the given activity.
 */
package kr.co.dralero.valrazo.search;

import app.intent.IdIntentFactoryM;

public abstract class BrandSearchActivityMembersInjector {
  public static void injectCreateBrandIntent(BrandSearchActivity instance,
      IdIntentFactoryM createBrandIntent) {
    instance.createBrandIntent = createBrandIntent;
  }
}
