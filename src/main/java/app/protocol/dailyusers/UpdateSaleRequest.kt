package app.protocol.dailyusers

import com.google.gson.annotations.SerializedName

/** Body of PUT products-sale-requests/{id}: the request turned on (asked again) or off (cancelled). */
class UpdateSaleRequest(
    @SerializedName("is_active") val isActive: Boolean,
)
