/*
 * Carries the single JSON flag read under the is_default key.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class ChipDto(
    @SerializedName("is_default") val isDefault: Boolean,
)
