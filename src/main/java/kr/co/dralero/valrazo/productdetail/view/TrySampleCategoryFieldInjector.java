package kr.co.dralero.valrazo.productdetail.view;

import intent.ProductDetailIntentFactory;

/**
 * A plain assignment with no null check, so a null factory is stored as is.
 */
public abstract class TrySampleCategoryFieldInjector {
    public static void injectCreateProductDetailIntent(ProductIdDialogFragment productIdDialogFragment, ProductDetailIntentFactory productDetailIntentFactory) {
        productIdDialogFragment.createProductDetailIntent = productDetailIntentFactory;
    }
}
