package tooltip

import com.google.gson.annotations.SerializedName

/** The shopping tab tooltip as remote config holds it ("valrazo_shopping_tab_tooltip"). */
data class TooltipJson(
    @SerializedName("text") val text: String? = null,
    @SerializedName("accent_text") val accentText: String? = null,
)
