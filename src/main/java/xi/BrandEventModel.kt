package xi

/** A brand of a brand ranking at its [rank]. */
data class BrandEventModel(val brand: Brand, val rank: Int) {
    data class Brand(val id: Int, val name: String, val imageUrl: String?) {
        val brandId: Int get() = id
    }
}
