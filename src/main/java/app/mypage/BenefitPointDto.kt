package app.mypage

import com.google.gson.annotations.SerializedName

/** One point benefit of the benefit tab's point list. */
class BenefitPointDto(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("sub_title")
    val subTitle: String = "",
    @SerializedName("image_url")
    val imageUrl: String = "",
    @SerializedName("landing_url")
    val deepLink: String = "",
)
