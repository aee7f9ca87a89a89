package kr.co.dralero.valrazo.productdetail.view;

import intent.ProductDetailIntentFactory;

/**
 * A plain assignment with no null check, so a null factory is stored as is.
 */
public abstract class SampleGoodsReviewFieldInjector {
    public static void injectCreateProductDetailIntent(SampleGoodsReviewFragment sampleGoodsReviewFragment, ProductDetailIntentFactory productDetailIntentFactory) {
        sampleGoodsReviewFragment.createProductDetailIntent = productDetailIntentFactory;
    }
}
