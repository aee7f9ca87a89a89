/*
 * Static setter that stores the given ContextIntentFactory2 in the activity's
 * createPostcodeSearchIntent field, replacing any previous value.
 */
package kr.co.dralero.valrazo.presentation.shopping.view;

import app.intent.ContextIntentFactory2;

public abstract class DeliveryAddressEditFieldInjector {

    public static void injectLoader(DeliveryAddressEditActivity eActivity, ContextIntentFactory2 eFactory) {
        eActivity.createPostcodeSearchIntent = eFactory;
    }

}
