package app.dto

/** One effect of a product: its name and how many reviews mention it. */
data class ProductEffect(val id: Int, val name: String, val count: Int)

object ProductEffectMapper {
    fun toProductEffect(dto: ProductEffectDto) = ProductEffect(dto.id, dto.name, dto.count)
}
