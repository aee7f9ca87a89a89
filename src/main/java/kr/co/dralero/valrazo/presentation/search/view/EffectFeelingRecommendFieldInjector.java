/*
 * Static setter that stores the given ProductIntentFactory2 in the activity's productDetailIntent
 * field, overwriting any earlier value.
 */
package kr.co.dralero.valrazo.presentation.search.view;

import app.intent.ProductIntentFactory2;

public abstract class EffectFeelingRecommendFieldInjector {

    public static void injectProductField(EffectFeelingRecommendProductActivity eActivity, ProductIntentFactory2 eIntentFactory) {
        eActivity.productDetailIntent = eIntentFactory;
    }

}
