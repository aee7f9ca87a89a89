package app.user

import app.dto2.PointSummary
import com.google.gson.annotations.SerializedName
import point.PointHistoryListDto

/** A page of the member's point history (users/{userId}/point): the balance, the summary and the entries. */
class FragmentComponentBase(
    val point: Int = 0,
    val totalCount: Int = 0,
    val hasNext: Boolean = false,
    @SerializedName("pointSummary")
    private val summary: PointSummary? = null,
    @SerializedName("pointHistory")
    val pointHistories: MutableList<PointHistoryListDto> = mutableListOf(),
) {
    /** The summary the server sends, else one made from the balance (nothing expiring, no terms page). */
    val pointSummary: PointSummary
        get() = summary ?: PointSummary(available = point, description = "", expiring = 0, termUrl = "")
}
