package benefit

import com.google.gson.annotations.SerializedName

/**
 * A commerce event banner (deal-events/banners): a SHOPPING_TAB banner opens the shopping tab's
 * sub-tab [id], any other opens the deal event [id].
 */
data class Banner(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("type") val type: TargetType? = null,
    @SerializedName("image_url") val imageUrl: String = "",
    @SerializedName("title") val title: String? = null,
) {
    enum class TargetType {
        SHOPPING_TAB,
        DEAL_EVENT,
    }
}
