/*
 * Stores a factory in TrySampleGoodsFragment's createProductDetailIntent; the import makes this
 * intent.ProductDetailIntentFactory, shadowing the same-package type of that name.
 */
package kr.co.dralero.valrazo.productdetail.view;

import intent.ProductDetailIntentFactory;

public abstract class TrySampleGoodsFieldInjector2 {
    public static void injectCreateProductDetailIntent(TrySampleGoodsFragment trySampleGoodsFragment, ProductDetailIntentFactory productDetailIntentFactory) {
        trySampleGoodsFragment.createProductDetailIntent = productDetailIntentFactory;
    }
}
