/*
 * Static setter injectSessionStore stores the given ProductIntentFactory2 in the activity's
 * productIntentFactory field, overwriting any earlier value.
 */
package kr.co.dralero.valrazo.presentation.shopping.view;

import app.intent.ProductIntentFactory2;

public abstract class ShoppingActivityFieldInjector {

    public static void injectSessionStore(ShoppingActivity eActivity, ProductIntentFactory2 eIntentFactory) {
        eActivity.productIntentFactory = eIntentFactory;
    }

}
