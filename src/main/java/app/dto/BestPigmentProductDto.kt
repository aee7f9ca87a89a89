/*
 * Reads the is_enabled JSON flag for a best pigment product into isEnabled.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class BestPigmentProductDto(
	@SerializedName("is_enabled") val isEnabled: Boolean
)
