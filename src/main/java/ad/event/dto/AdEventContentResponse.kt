/*
 * Mirrors the ad event JSON, which keeps its start and end as strings. toAdEventContent converts
 * it into AdEventContent by copying every other field unchanged and parsing both date strings
 * through parseDate.
 */
package ad.event.dto

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import brand.Brand

data class AdEventContentResponse(
    @SerializedName("ad_id") val adId: Int,
    @SerializedName("event_id") val eventId: Int,
    @SerializedName("title") val title: String,
    @SerializedName("status") val status: EventStatus,
    @SerializedName("creative") val creative: Creative,
    @SerializedName("wish_count") val wishCount: Int,
    @SerializedName("is_wished") val isWished: Boolean,
    @SerializedName("details") val eventInfoList: List<EventDetail>,
    @SerializedName("brand") val brand: Brand,
    @SerializedName("prizes") val prizes: List<Prize>,
    @SerializedName("detail_image_urls") val detailImageUrls: List<String>,
    @SerializedName("notice_image_url") val noticeImageUrl: String,
    @SerializedName("start_datetime") val startDateTime: String,
    @SerializedName("end_datetime") val endDateTime: String,
) {

    /**
     * Reads year-month-day, a literal T, then hours, minutes and seconds, in the device's default
     * time zone, because the pattern has no zone field. Text after the seconds is ignored. A
     * string whose start does not match throws ParseException.
     */
    fun parseDate(date: String): Date {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        return format.parse(date) ?: Date()
    }

    /**
     * A fresh formatter is made for each date. If either date string does not match the pattern,
     * the whole conversion throws and no AdEventContent is returned.
     */
    fun toAdEventContent(): AdEventContent {
        return AdEventContent(
            adId = adId,
            eventId = eventId,
            title = title,
            status = status,
            creative = creative,
            wishCount = wishCount,
            isWished = isWished,
            eventInfoList = eventInfoList,
            brand = brand,
            prizes = prizes,
            detailImageUrls = detailImageUrls,
            noticeImageUrl = noticeImageUrl,
            startDate = parseDate(startDateTime),
            endDate = parseDate(endDateTime),
        )
    }
}
