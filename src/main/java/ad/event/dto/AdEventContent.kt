/*
 * Holds one ad event in app form, with its start and end already parsed into Date values.
 */
package ad.event.dto

import java.util.Date
import brand.Brand

data class AdEventContent(
    val adId: Int,
    val eventId: Int,
    val title: String,
    val status: EventStatus,
    val creative: Creative,
    val wishCount: Int,
    val isWished: Boolean,
    val eventInfoList: List<EventDetail>,
    val brand: Brand,
    val prizes: List<Prize>,
    val detailImageUrls: List<String>,
    val noticeImageUrl: String,
    val startDate: Date,
    val endDate: Date
) {
    /**
     * True only when endDate lies strictly before time, in epoch milliseconds; endDate 1000 with
     * time 1000 gives false.
     */
    fun isEndedBefore(time: Long): Boolean = endDate.time - time < 0L
}
