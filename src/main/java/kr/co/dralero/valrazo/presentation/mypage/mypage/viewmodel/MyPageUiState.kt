package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import product.ProductCardEntity
import rg.UserStats

data class MyPageUiState(
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val profileUrl: String? = null,
    val nickName: String = "",
    val tags: List<String> = emptyList(),
    val userStats: UserStats = UserStats.default(),
    val recentlyViewedProducts: List<ProductCardEntity> = emptyList(),
    /** Null or false hides the spinner. */
    val showLoadingSpinner: Boolean? = null,
) {
    /** The page could not be loaded: the tab shows the service-unavailable snackbar. */
    val isServiceUnavailable: Boolean get() = hasError

    /**
     * True only while isLoading is set and nickName is blank; with isLoading false it is false.
     */
    val hasNickname: Boolean = isLoading && nickName.isBlank()
}
