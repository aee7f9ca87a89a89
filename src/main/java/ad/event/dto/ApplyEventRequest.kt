/*
 * Builds the request body for applying to an event. The indices, optional SNS info and
 * identity-verification flag are carried unchanged, while the factory turns the structured
 * DeliveryAddress into a JSON string. Gson writes each private field under its @SerializedName
 * key.
 */
package ad.event.dto

import address.DeliveryAddress
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class ApplyEventRequest(
    @SerializedName("eventIndex")
    private val eventIndex: Int,
    @SerializedName("optionIndex")
    private val optionIndex: Int,
    @SerializedName("deliveryAddress")
    private val deliveryAddress: String,
    @SerializedName("snsInfo")
    private val snsInfo: SnsInfo?,
    @SerializedName("useIdentityVerification")
    private val useIdentityVerification: Boolean,
) {
    /**
     * Build requests through createRequest, because the primary constructor expects the address to
     * be encoded as a string already.
     */
    companion object {
        // The delivery address is sent as a JSON string.
        fun createRequest(
            eventIndex: Int,
            optionIndex: Int,
            deliveryAddress: DeliveryAddress,
            snsInfo: SnsInfo?,
            useIdentityVerification: Boolean,
        ) = ApplyEventRequest(
            eventIndex = eventIndex,
            optionIndex = optionIndex,
            deliveryAddress = GsonBuilder().create().toJson(deliveryAddress),
            snsInfo = snsInfo,
            useIdentityVerification = useIdentityVerification,
        )
    }
}
