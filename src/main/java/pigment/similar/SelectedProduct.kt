package pigment.similar

/** The product whose similar colours are shown. */
data class SelectedProduct(
    val id: Int,
    val brandName: String,
    val productName: String,
    val imageUrl: String,
)
