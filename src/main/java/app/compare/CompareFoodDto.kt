package app.compare

import app.dto.BrandDto
import app.dto.MaterialDto
import com.google.gson.annotations.SerializedName

/** One food of products/foods/compare: the product, its brand, the goods it is sold as and its functional materials. */
class CompareFoodDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("brand") val brand: BrandDto?,
    @SerializedName("goods_ids") val goodsIds: List<Int>?,
    @SerializedName("materials") val materials: List<MaterialDto>?
)
