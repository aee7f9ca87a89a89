/*
 * Hilt_TrySampleGoodsFragment casts its component to this, then injects the fragment.
 */
package kr.co.dralero.valrazo.productdetail.view;

public interface TrySampleGoodsFragmentInjector {
    void injectTrySampleGoodsFragment(TrySampleGoodsFragment trySampleGoodsFragment);
}
