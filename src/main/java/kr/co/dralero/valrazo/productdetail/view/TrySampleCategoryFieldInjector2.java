/*
 * Single static setter that writes a CreateSampleGoodsRequestIntent into
 * TrySampleCategoryFragment's field of the same name, replacing any earlier value unchecked.
 */
package kr.co.dralero.valrazo.productdetail.view;

import app.intent.CreateSampleGoodsRequestIntent;

public abstract class TrySampleCategoryFieldInjector2 {
    public static void injectCreateSampleGoodsRequestIntent(TrySampleCategoryFragment trySampleCategoryFragment, CreateSampleGoodsRequestIntent createSampleGoodsRequestIntent) {
        trySampleCategoryFragment.createSampleGoodsRequestIntent = createSampleGoodsRequestIntent;
    }
}
