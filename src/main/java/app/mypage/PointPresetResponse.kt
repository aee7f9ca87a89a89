package app.mypage

import com.google.gson.annotations.SerializedName

/** The answer to a point preset's save-point call: the points it gave and the member's balance after it. */
class PointPresetResponse(
    @SerializedName("saved_point") val savedPoint: Int? = null,
    @SerializedName("point") val point: Int? = null,
)
