package app.commerce

import com.google.gson.annotations.SerializedName

/** The member's delivery address (users/{user_id}/address); [phone] as "010-1234-5678". */
data class DeliveryAddress(
    @SerializedName("name") val name: String?,
    @SerializedName("cellphone") val phone: String?,
    @SerializedName("zipcode") val zipcode: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("address_detail") val detailAddress: String?,
)
