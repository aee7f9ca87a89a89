/*
 * Hilt_FirstPurchaseDealOtherGoodsListFragment casts its component to this type to inject the list
 * fragment.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

public interface OtherGoodsListInjector {
    void injectOtherGoodsListFragment(FirstPurchaseDealOtherGoodsListFragment firstPurchaseDealOtherGoodsListFragment);
}
