package app.shopping

import com.google.gson.annotations.SerializedName

/** One tab of the shopping tab (deal-events/shopping-tabs): [code] says which page it shows (HOME, EVENT, DEAL...). */
class ShoppingTabDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null,
)
