/*
 * Gson fills this and its Card and Product rows from JSON; every parameter has a default, so an
 * absent key leaves null, or 0 for an id.
 */
package app.makeuptab

import com.google.gson.annotations.SerializedName

/** makeup/tabs/makeup/page: the makeup tab's title, its cards and its makeup products. */
class MakeupPageDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("cards") val cards: List<Card>? = null,
    @SerializedName("products") val products: List<Product>? = null
) {
    class Card(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("title") val title: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("landing_url") val landingUrl: String? = null
    )

    /**
     * Each products row yields only an id and a name.
     */
    class Product(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null
    )
}
