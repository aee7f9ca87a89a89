package model

/** A row of the product-request history: the request, its status ("R" registered, "F" failed, else waiting). */
data class ProductRequestHistoryItem(
    val id: String?,
    val status: String?,
    val brand: String?,
    val name: String?,
    val failReason: String?,
    val imageUrl: String?,
    val productId: String,
)
