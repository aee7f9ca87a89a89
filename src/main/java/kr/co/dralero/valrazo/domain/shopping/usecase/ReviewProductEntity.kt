/*
 * Holds a product's id, image URL, name and encrypted id; its companion object is empty.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

data class ReviewProductEntity(
    val id: Int,
    val imageUrl: String,
    val productName: String,
    val encryptedProductId: String
) {
    companion object { }
}
