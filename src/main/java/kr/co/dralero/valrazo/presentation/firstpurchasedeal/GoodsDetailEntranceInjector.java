/*
 * Hilt_FirstPurchaseDealGoodsDetailEntranceFragment casts its component to this type to inject the
 * entrance fragment.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

public interface GoodsDetailEntranceInjector {
    void injectGoodsDetailEntranceFragment(FirstPurchaseDealGoodsDetailEntranceFragment firstPurchaseDealGoodsDetailEntranceFragment);
}
