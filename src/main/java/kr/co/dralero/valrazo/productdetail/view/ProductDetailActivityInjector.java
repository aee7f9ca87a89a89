/*
 * HiltActivityBase casts its component to this and passes ProductDetailActivity in.
 */
package kr.co.dralero.valrazo.productdetail.view;

public interface ProductDetailActivityInjector {
    void injectProductDetailActivity(ProductDetailActivity productDetailActivity);
}
