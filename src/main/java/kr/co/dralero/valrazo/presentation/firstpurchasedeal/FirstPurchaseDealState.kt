package kr.co.dralero.valrazo.presentation.firstpurchasedeal

import kotlinx.coroutines.flow.StateFlow

/** The first-purchase deal as the home and product layouts bind it (HomeBinding, ProductDetailBinding). ProductDetailBindingImpl reads its three flags. */
interface FirstPurchaseDealState {
    /** Whether the first-purchase deal applies to the user. */
    val firstPurchaseFlag: StateFlow<Boolean>

    /** Whether the deal's banner shows. */
    val bannerFlow: StateFlow<Boolean>

    /** Whether the deal's coupon shows. */
    val couponFlow: StateFlow<Boolean>
}
