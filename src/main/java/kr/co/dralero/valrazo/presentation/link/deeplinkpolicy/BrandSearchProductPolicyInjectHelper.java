/*
 * Assigns an IdStringOnlyIntentFactory to a BrandSearchProductPolicy's
 * createBrandSearchProductIntent by plain assignment, so a null argument is stored as is.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.IdStringOnlyIntentFactory;

public abstract class BrandSearchProductPolicyInjectHelper {
  public static void setCreateBrandSearchProductIntent(BrandSearchProductPolicy instance,
      IdStringOnlyIntentFactory createBrandSearchProductIntent) {
    instance.createBrandSearchProductIntent = createBrandSearchProductIntent;
  }
}
