package app.dto

/** One effect of a product (products/{id}/effects): its name and how many reviews mention it. */
class ProductEffectDto(val id: Int, val name: String, val count: Int)
