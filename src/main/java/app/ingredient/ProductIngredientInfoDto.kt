/*
 * Holds a product's ingredient summary as Gson reads it. The top level carries the ingredient
 * count, the product's ingredients, purpose groups and per-sub-product ingredient lists. Each
 * Ingredient also carries its own purpose groups, in the same Purpose shape as the top level.
 * SubProductIngredients reuses the Ingredient type, so each sub-product's list is read the same
 * way as the main list.
 */
package app.ingredient

import com.google.gson.annotations.SerializedName

/** A product's ingredient summary (products/{product_id}/ingredient-info): counts and the ingredients. */
data class ProductIngredientInfoDto(
    @SerializedName("product_id") val productId: Int?,
    @SerializedName("ingredient_count") val ingredientCount: Int?,
    @SerializedName("ingredients") val ingredients: List<Ingredient>?,
    @SerializedName("product_type") val productType: Int? = null,
    @SerializedName("purposes") val purposes: List<Purpose>? = null,
    @SerializedName("sub_product_ingredients") val subProductIngredients: List<SubProductIngredients>? = null,
) {
    /**
     * Only id and name lack defaults. Every other field, such as the EWG grade and text, allergy
     * and twenty flags, skin remarks, and forbidden and concentration texts, is an optional string
     * or Boolean.
     */
    data class Ingredient(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("korean") val korean: String? = null,
        @SerializedName("english") val english: String? = null,
        @SerializedName("ewg") val ewg: String? = null,
        @SerializedName("ewg_data_availability_text") val ewgDataAvailabilityText: String? = null,
        @SerializedName("purpose") val purpose: String? = null,
        @SerializedName("purposes") val purposes: List<Purpose>? = null,
        @SerializedName("limitation") val limitation: String? = null,
        @SerializedName("is_allergy") val isAllergy: Boolean? = null,
        @SerializedName("is_twenty") val isTwenty: Boolean? = null,
        @SerializedName("twenty_detail") val twentyDetail: String? = null,
        @SerializedName("skin_type") val skinType: String? = null,
        @SerializedName("cosmedical") val cosmedical: String? = null,
        @SerializedName("skin_remark_g") val skinRemarkG: String? = null,
        @SerializedName("skin_remark_b") val skinRemarkB: String? = null,
        @SerializedName("forbidden_text") val forbidden: String? = null,
        @SerializedName("concentration_info") val concentrationInfo: String? = null,
    )

    /**
     * This group code and name pair appears both at the top level and inside each ingredient.
     */
    data class Purpose(
        @SerializedName("group_code") val groupCode: String?,
        @SerializedName("group_name") val groupName: String?,
    )

    /**
     * sub_product_id and sub_product_name map to id and name. Its ingredients use the same
     * Ingredient type as the product's own list.
     */
    data class SubProductIngredients(
        @SerializedName("sub_product_id") val id: Int,
        @SerializedName("sub_product_name") val name: String?,
        @SerializedName("ingredients") val ingredients: List<Ingredient>?,
    )
}
