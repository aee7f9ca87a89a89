/*
 * Optional extra_info block; Gson leaves either index null when its key is absent.
 */
package app.banner

import com.google.gson.annotations.SerializedName

data class ExtraInfo(
    @SerializedName("ad_purchase_index")
    val adPurchaseIndex: Int?,
    @SerializedName("general_banner_id")
    val generalBannerId: Int?
)
