package app.quamebex.dto

import com.google.gson.annotations.SerializedName

/** Body of prizes/draw: the popup store whose ticket is spent. */
data class PrizesDrawRequest(
    @SerializedName("popup_store_id") val popupStoreId: String,
)
