package compare

/** A product kept in the compare list (stored as JSON in the preferences). */
data class CompareProductEntity(
    val productId: Int,
    val encryptedId: String,
    val name: String,
    val brandName: String,
    val imageUrl: String?,
    val compareId: Int,
    val productType: String,
)
