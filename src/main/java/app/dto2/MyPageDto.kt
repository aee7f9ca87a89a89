/*
 * Carries the profile and activity counts that the server sends for the signed-in user's own page.
 * Gson fills each property from the camelCase JSON key named in its SerializedName annotation.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

/**
 * Unlike OtherUser, age arrives here as an Int and every property is declared non-null, including
 * imageUrl and tagList, which holds plain strings.
 */
data class MyPageDto(
    @SerializedName("gender")
    val gender: String, //남
    @SerializedName("nickName")
    val nickName: String,
    @SerializedName("age")
    val age: Int, // 30
    @SerializedName("skinType")
    val skinType: String, //O 지성
    @SerializedName("userPhotoToken") // 사진
    val userPhotoToken: Int,
    @SerializedName("atopy")  // 아토피
    val atopy: Boolean,
    @SerializedName("trouble") // 트러블 피부
    val trouble: Boolean,
    @SerializedName("sensitive") // 예민피부
    val sensitive: Boolean,
    @SerializedName("followedCount") // 팔로우
    val followedCount: Int,
    @SerializedName("pointAmount")  // 포인트
    val pointAmount: Int,
    @SerializedName("productRequestHistoryCount")
    val productRequestHistoryCount: Int,
    @SerializedName("myReviewCount")  // 리뷰 쓴 현황
    val myReviewCount: Int,
    @SerializedName("scrapCount")  // 스크랩 수
    val scrapCount: Int,
    @SerializedName("userCouponCount")  // 쿠폰 갯수
    val userCouponCount: Int,
    @SerializedName("imageUrl") // 사진
    val imageUrl: String,
    @SerializedName("tagList") // 태그 리스트
    val tagList: List<String>
)
