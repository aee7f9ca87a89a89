package brand

import com.google.gson.annotations.SerializedName

/**
 * The brand of an event or a product as the server sends it.
 */
data class Brand(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
)
