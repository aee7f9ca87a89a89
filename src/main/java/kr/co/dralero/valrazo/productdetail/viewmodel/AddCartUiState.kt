package kr.co.dralero.valrazo.productdetail.viewmodel

import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationGoods

/** The sheet shown once goods went into the cart: its texts and the goods recommended under it. */
data class AddCartUiState(
    val title: String = "",
    val message: String = "",
    val isSuccess: Boolean = false,
    val isEmpty: Boolean = false,
    val isError: Boolean = false,
    val recommendations: List<RecommendationGoods> = emptyList(),
    val recommendationTitle: String = "",
    val recommendationType: String = "add-cart",
    val recommendationCategory: String? = null,
    val logName: String = "add_cart_recommendation",
    val hasMore: Boolean = false,
)
