/*
 * Hilt_FirstPurchaseDealHomeEntranceFragment casts its component to this type to inject the home
 * entrance fragment.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

public interface HomeEntranceInjector {
    void injectHomeEntranceFragment(FirstPurchaseDealHomeEntranceFragment firstPurchaseDealHomeEntranceFragment);
}
