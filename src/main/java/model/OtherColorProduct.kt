package model

/** Another colour (shade) of the product; [id] is the product it belongs to. */
class OtherColorProduct(private val id: Int, private val name: String, private val color: String) {
    fun id() = id
    fun name() = name
    fun color() = color
}
