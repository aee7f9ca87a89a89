/*
 * Hilt_FirstPurchaseDealGoodsGuideFragment casts its component to this type to inject the guide
 * fragment.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

public interface GoodsGuideInjector {
    void injectGoodsGuideFragment(FirstPurchaseDealGoodsGuideFragment firstPurchaseDealGoodsGuideFragment);
}
