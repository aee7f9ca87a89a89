package ad.event.dto

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 이벤트 당첨자 데이터
 *
 * 광고 ID, 창작물 데이터, 상품 정보, 상품 설명 이미지 URL, 배송지 정보, 배송 정보, 당첨자 유의사항, 미션 정보
 */
data class AdEventWinnerContent(
    @SerializedName("ad_id") val adId: Int, // 광고 ID
    @SerializedName("event_id") val eventId: Int, // 이벤트 ID
    @SerializedName("creative") val creative: Creative, // 창작물 데이터
    @SerializedName("details") val eventInfos: List<EventInfo>, // 광고 상세 정보
    @SerializedName("prize") val prize: Prize, // 상품 정보
    @SerializedName("detail_image_urls") val detailImageUrls: List<String>, // 상품 설명 이미지 URL
    @SerializedName("shipping_address_info") val shippingAddressInfo: ShippingAddressInfo, // 배송지 정보
    @SerializedName("shipping_notice") val shippingNotices: List<String>, // 배송 안내 및 유의사항
    @SerializedName("shipping_info") val shippingInfo: ShippingInfo?, // 배송 정보 (없으면 null)
    @SerializedName("prize_check_point") val prizeCheckPoint: PrizeCheckPoint,
    @SerializedName("notice") val winnerNotice: WinnerNotice, // 당첨자 유의사항
    @SerializedName("mission") val mission: Mission,  // 미션 정보
    @SerializedName("ad_type_id") val adTypeId: Int,  // 광고 타입 ID
) {

    fun isTypeTwo(): Boolean = adTypeId == 2

    data class WinnerNotice(
        @SerializedName("title") val title: String, // 제목
        @SerializedName("contents") val contents: List<String>, // 당첨자 유의사항
    )

    data class ShippingAddressInfo(
        @SerializedName("name") val name: String,
        @SerializedName("cellphone") val cellphone: String, // 핸드폰 번호
        @SerializedName("full_address") val fullAddress: String,
    )

    data class PrizeCheckPoint(
        @SerializedName("title") val title: String,
        @SerializedName("contents") val contents: List<String>,
        @SerializedName("notices") val notices: List<String>,
    )

    data class ShippingInfo(
        @SerializedName("company_name") val companyName: String,
        @SerializedName("tracking_number") val trackingNumber: String,
    )

    data class Mission(
        @SerializedName("start_datetime") val startTimeString: String,
        @SerializedName("end_datetime") val endTimeString: String,
        @SerializedName("link") val link: String,
        @SerializedName("is_completed") val isCompleted: Boolean,
    ) {

        // 날짜는 처음 조회할 때 한 번만 파싱한다
        private var startParsed = false
        /**
         * These cache fields are not constructor properties, so equals, hashCode and copy ignore
         * them, and a copy parses again.
         */
        private var _startDate: Date? = null
        private var endParsed = false
        private var _endDate: Date? = null

        val startDate: Date
            get() {
                // The flag is set before parsing, so each string is parsed at most once per
                // instance.
                if (!startParsed) {
                    startParsed = true
                    _startDate = parseDate(startTimeString)
                }
                return _startDate!!
            }

        val endDate: Date
            get() {
                if (!endParsed) {
                    endParsed = true
                    _endDate = parseDate(endTimeString)
                }
                return _endDate!!
            }

        /**
         * The pattern has no zone, so the time is read in the device's default time zone. Text
         * that does not match makes parse throw ParseException.
         */
        private fun parseDate(date: String): Date {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            return format.parse(date) ?: Date()
        }
    }
}
