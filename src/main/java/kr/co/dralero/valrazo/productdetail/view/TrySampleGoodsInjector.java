/*
 * HiltFragmentBase casts its component here to inject ProductMappedGoodsFragment.
 */
package kr.co.dralero.valrazo.productdetail.view;

public interface TrySampleGoodsInjector {
    void injectProductMappedGoodsFragment(ProductMappedGoodsFragment productMappedGoodsFragment);
}
