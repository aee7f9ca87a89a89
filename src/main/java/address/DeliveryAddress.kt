package address

import com.google.gson.annotations.SerializedName

/**
 * A delivery address entered on the event form. Sent as JSON text inside the apply request.
 */
data class DeliveryAddress(
    @SerializedName("name") val name: String?,
    @SerializedName("cellphone") val cellphone: String?,
    @SerializedName("zip_code") val zipCode: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("address_detail") val addressDetail: String?,
)
