package productdto

/** The popular product of a product's common info. No caller reads a field yet. */
class PopularProductDto {
    fun toDomain(): PopularProductDto = this
}
