/*
 * Gson reads the popup store tab's remote-config JSON into this data class, and toQuameBexTab maps
 * it into a QuameBexTabEntity, filling in defaults for missing values.
 */
package app.quamebex.dto

import app.quamebex.AnimationType
import app.quamebex.QuameBexTabEntity
import com.google.gson.annotations.SerializedName

/** The pop-up store tab as remote config holds it ("quamebex_tab"). */
data class QuameBexTabDto(
    @SerializedName("quamebex_enable") val quameBexEnable: Boolean? = null,
    @SerializedName("quamebex_id") val quameBexId: String? = null,
    @SerializedName("brand_ids") val brandIds: List<String>? = null,
    @SerializedName("upper_tab_title") val upperTabTitle: String? = null,
    @SerializedName("upper_tab_accent_title") val upperTabAccentTitle: String? = null,
    @SerializedName("loading_image_url") val loadingImageUrl: String? = null,
    @SerializedName("animation_type") val animationType: Int? = null,
) {
    /**
     * quameBexEnable falls back to false, so a config without the flag yields a disabled tab. The
     * id and title fall back to "" and brandIds to an empty list, while the accent title and
     * loading image stay nullable. A missing animation type passes -1 to AnimationType.fromType.
     */
    fun toQuameBexTab(): QuameBexTabEntity = QuameBexTabEntity(
        quameBexEnable = quameBexEnable ?: false,
        quameBexId = quameBexId.orEmpty(),
        brandIds = brandIds.orEmpty(),
        upperTabTitle = upperTabTitle.orEmpty(),
        upperTabAccentTitle = upperTabAccentTitle,
        loadingImageUrl = loadingImageUrl,
        animationType = AnimationType.fromType(animationType ?: -1),
    )
}
