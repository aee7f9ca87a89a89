/*
 * Single method taking a GoodsAdditionalInfoFragment whose dependencies are to be injected.
 */
package kr.co.dralero.valrazo.productdetail.view;

public interface GoodsAdditionalInfoFragmentInjector {
    void injectGoodsAdditionalInfoFragment(GoodsAdditionalInfoFragment goodsAdditionalInfoFragment);
}
