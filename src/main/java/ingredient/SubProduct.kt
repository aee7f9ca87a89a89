package ingredient

/** A sub-product of a product, as the ingredient section lists it. */
data class SubProduct(
    val id: Int,
    val name: String,
) {
    /** What the sub-product picker shows for it. */
    val label: String get() = name
}
