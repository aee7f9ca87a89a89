/*
 * Stores a ProductIntentFactory2 in ProductIdDialogFragment's productIntentFactory field; despite
 * the method name, no createProductDetailIntent field is set.
 */
package kr.co.dralero.valrazo.productdetail.view;

import app.intent.ProductIntentFactory2;

public abstract class TrySampleCategoryFieldInjector {
    public static void injectCreateProductDetailIntent(ProductIdDialogFragment productIdDialogFragment, ProductIntentFactory2 productDetailIntentFactory) {
        productIdDialogFragment.productIntentFactory = productDetailIntentFactory;
    }
}
