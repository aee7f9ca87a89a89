package model

/** The product whose colours the check-colour screen shows. */
class ColorCosmeticsInfo(private val brandName: String, private val name: String, private val imageUrl: String?) {
    fun brandName() = brandName
    fun imageUrl() = imageUrl
    fun title() = name
}
