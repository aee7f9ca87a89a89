package kr.co.dralero.valrazo.presentation.shopping.model

/** The stamp of a promotion a product is in: its image. */
data class PromotionStamp(val imageUrl: String?)
