/*
 * Lets the fragment component set a ProductDetailTabGoodsFragment's fields.
 */
package kr.co.dralero.valrazo.productdetail.view.goods;

public interface ProductDetailTabGoodsFragmentInjector {
   void injectFragment(ProductDetailTabGoodsFragment fragment);
}
