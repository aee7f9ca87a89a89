/*
 * Single method that receives a GoodsCTAFragment to have its dependencies injected.
 */
package kr.co.dralero.valrazo.productdetail.view;

public interface GoodsCTAFragmentInjector {
    void injectGoodsCTAFragment(GoodsCTAFragment goodsCTAFragment);
}
