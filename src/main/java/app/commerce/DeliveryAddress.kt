package app.commerce

import com.google.gson.annotations.SerializedName

/** The member's delivery address (users/{user_id}/address); [phone] as "010-1234-5678". */
data class DeliveryAddress(
    @SerializedName("name") val name: String?,
    @SerializedName("cellphone") val phone: String?,
    @SerializedName("zipcode") val zipcode: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("address_detail") val detailAddress: String?,
) {
    /** The phone number's parts ("010", "1234", "5678"). */
    val cellphoneParts: List<String>? get() = phone?.split("-")

    /** The field of an address form that failed its check. */
    enum class InvalidField { RECIPIENT_NAME, CELLPHONE, ZIP_CODE, ADDRESS, ADDRESS_DETAIL }
}
