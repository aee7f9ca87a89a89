/*
 * Hilt_FirstPurchaseDealFloatingBandBannerFragment casts its component to this type to inject the
 * banner fragment.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal;

public interface FloatingBandBannerInjector {
    void injectFloatingBandBannerFragment(FirstPurchaseDealFloatingBandBannerFragment firstPurchaseDealFloatingBandBannerFragment);
}
