package product

/** A product's kind, with the value the product info carries for it. */
enum class ProductType(val value: String) {
    COSMETIC("cosmetic"),
    FOOD("food"),
}
