/*
 * Stores a ProductIntentFactory2 in ProductMappedGoodsFragment's createProductDetailIntent field;
 * HiltFragmentBase is the base that injects that fragment.
 */
package kr.co.dralero.valrazo.productdetail.view;

import app.intent.ProductIntentFactory2;

public abstract class TrySampleGoodsFieldInjector {
    public static void injectProductDetailIntent(ProductMappedGoodsFragment productMappedGoodsFragment, ProductIntentFactory2 productDetailIntentFactory) {
        productMappedGoodsFragment.createProductDetailIntent = productDetailIntentFactory;
    }
}
