/*
 * Parses a shortcut from the server and turns it into the entity the app keeps.
 */
package app.status

import app.entity.ShortcutEntity
import com.google.gson.annotations.SerializedName

/** A shortcut of the home or shopping shortcut bar (shortcuts?type=). */
class ShortcutDto(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("badge") val badge: String? = null,
    @SerializedName("landing_url") val landingUrl: String? = null,
) {
    /**
     * Null title, image, badge and landing url become empty strings; the id stays nullable and
     * passes as is.
     */
    fun toEntity() = ShortcutEntity(id, title.orEmpty(), imageUrl.orEmpty(), badge.orEmpty(), landingUrl.orEmpty())
}
