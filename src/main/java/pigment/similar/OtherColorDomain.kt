package pigment.similar

/** Another colour of the product: its name, the product and the colour's swatch image. */
data class OtherColorDomain(
    val name: String,
    val productIndex: Int,
    val productImageUrl: String,
    val dynamicImageUrl: String,
)
