package kr.co.dralero.valrazo.presentation.compare.model

import productmodel.ProductType

/** A product in the compare list. */
data class CompareProduct(
    val productId: Int,
    val encryptedId: String,
    val name: String,
    val brandName: String,
    val imageUrl: String?,
    val compareId: Int,
    val productType: ProductType,
)
