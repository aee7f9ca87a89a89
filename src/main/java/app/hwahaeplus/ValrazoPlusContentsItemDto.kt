package app.hwahaeplus

import com.google.gson.annotations.SerializedName
import kr.co.dralero.valrazo.data.hwahaeplus.model.Editor

/** One content of the ValraZo+ list (hwahaeplus/contents): title, thumbnail, editor and counts. */
class ValrazoPlusContentsItemDto(
    @SerializedName("contentIndex") val contentIndex: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("thumbnailUrl") val thumbnailUrl: String? = null,
    @SerializedName("themeIndex") val themeIndex: Int = 0,
    @SerializedName("editor") val editor: Editor? = null,
    @SerializedName("likeCount") val likeCount: Int = 0,
    @SerializedName("viewCount") val viewCount: Int = 0,
    @SerializedName("createdAt") val createdAt: String? = null,
)
