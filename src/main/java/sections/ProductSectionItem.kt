package sections

/** A row of a product sheet: a section title on its first row, the line, an image, and what a tap does. */
data class ProductSectionItem(
    val title: String,
    val subtitle: String,
    val imageUrl: String?,
    val description: String? = null,
    val onClick: (() -> Unit)? = null,
)
