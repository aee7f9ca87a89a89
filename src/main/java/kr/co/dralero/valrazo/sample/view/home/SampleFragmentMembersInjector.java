/*
 * Stores the given ProductIntentFactory2 in the createProductDetailIntent field of a
 * RelatedGoodsDialogFragment, with no null check.
 */
package kr.co.dralero.valrazo.sample.view.home;

import app.intent.ProductIntentFactory2;

public abstract class SampleFragmentMembersInjector {
    public static void injectSampleFragmentField(RelatedGoodsDialogFragment sampleFragment, ProductIntentFactory2 productDetailIntentFactory) {
        sampleFragment.createProductDetailIntent = productDetailIntentFactory;
    }
}
