/*
 * Single static setter storing an IdIntentFactory in FunctionalMaterialFragment's idIntentFactory
 * field; null is stored as is.
 */
package kr.co.dralero.valrazo.productdetail.view;

import intent.IdIntentFactory;

public abstract class FunctionalMaterialFieldInjector {
    public static void injectIdIntentFactory(FunctionalMaterialFragment functionalMaterialFragment, IdIntentFactory idIntentFactory) {
        functionalMaterialFragment.idIntentFactory = idIntentFactory;
    }
}
