/*
 * Stores this package's ProductDetailIntentFactory, which needs no import, in
 * RelatedGoodsFragment's createProductDetailIntent field, overwriting any earlier value.
 */
package kr.co.dralero.valrazo.productdetail.view;

public abstract class RelatedGoodsFieldInjector {
    public static void injectCreateProductDetailIntent(RelatedGoodsFragment relatedGoodsFragment, ProductDetailIntentFactory productDetailIntentFactory) {
        relatedGoodsFragment.createProductDetailIntent = productDetailIntentFactory;
    }
}
