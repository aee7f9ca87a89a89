package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import mc.ProductSummary
import rg.UserStats

data class MyPageUiState(
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val profileUrl: String? = null,
    val nickName: String = "",
    val tags: List<String> = emptyList(),
    val userStats: UserStats = UserStats.default(),
    val recentlyViewedProducts: List<ProductSummary> = emptyList()
) {
    /**
     * True only while isLoading is set and nickName is blank; with isLoading false it is false.
     */
    val hasNickname: Boolean = isLoading && nickName.isBlank()
}
