/*
 * Single static setter that stores a ProductIntentFactory2 in SampleGoodsReviewFragment's
 * createProductDetailIntent field, with no null check.
 */
package kr.co.dralero.valrazo.productdetail.view;

import app.intent.ProductIntentFactory2;

public abstract class SampleGoodsReviewFieldInjector {
    public static void injectCreateProductDetailIntent(SampleGoodsReviewFragment sampleGoodsReviewFragment, ProductIntentFactory2 productDetailIntentFactory) {
        sampleGoodsReviewFragment.createProductDetailIntent = productDetailIntentFactory;
    }
}
