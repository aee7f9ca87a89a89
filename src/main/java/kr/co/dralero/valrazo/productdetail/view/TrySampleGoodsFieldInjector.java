package kr.co.dralero.valrazo.productdetail.view;

import intent.ProductDetailIntentFactory;

/**
 * A plain assignment with no null check, so a null factory is stored as is.
 */
public abstract class TrySampleGoodsFieldInjector {
    public static void injectProductDetailIntent(ProductMappedGoodsFragment productMappedGoodsFragment, ProductDetailIntentFactory productDetailIntentFactory) {
        productMappedGoodsFragment.productDetailIntent = productDetailIntentFactory;
    }
}
