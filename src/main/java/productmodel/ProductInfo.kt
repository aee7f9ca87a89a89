package productmodel

import brand.BrandEntity

/** The product the screen shows: its ids, name, image, brand, categories, price and review summary. */
data class ProductInfo(
    val id: Int,
    val encryptedId: String,
    val name: String,
    val imageUrl: String?,
    val brand: BrandEntity,
    val categoryName: String,
    val categories: List<Category>,
    val price: Int?,
    val volume: String?,
    val rating: Double,
    val reviewCount: Int,
    /** Whether the product is in one of the user's favourite folders (the favourite button sets it). */
    var isFavorite: Boolean = false,
) {
    data class Category(val id: Int, val name: String)
}
