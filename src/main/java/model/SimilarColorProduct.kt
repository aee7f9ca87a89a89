package model

/** A product of a similar colour: its closest shade. */
class SimilarColorProduct(private val id: Int, private val name: String, private val brandName: String, private val shadeName: String) {
    fun id() = id
    fun name() = name
    fun brandName() = brandName
    fun shadeName() = shadeName
}
