package app.dto

import com.google.gson.annotations.SerializedName
import pigment.response.SimilarPigmentProductResponse

data class SimilarPigmentProductResponseDto(
    @SerializedName("selected_product")
    val selectedProduct: SelectedPigmentProductDto?,
    @SerializedName("similar_color_products")
    val similarColorProducts: List<SimilarColorProductDto>
) {
    companion object {
        fun SimilarPigmentProductResponseDto.toDomain(): SimilarPigmentProductResponse {
            // A null selected_product stays null instead of failing. Similar products keep their
            // list order, and an empty list maps to an empty list.
            return SimilarPigmentProductResponse(
                selectedProduct = selectedProduct?.let { with(SelectedPigmentProductDto) { it.toDomain() } },
                similarColorProducts = similarColorProducts.map { with(SimilarColorProductDto) { it.toDomain() } }
            )
        }
    }
}
