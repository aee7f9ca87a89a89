/*
 * JSON flag telling whether an item is marked best.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class BadgeDto(
	@SerializedName("is_best") val isBest: Boolean
)
