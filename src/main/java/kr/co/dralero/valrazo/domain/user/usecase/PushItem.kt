package kr.co.dralero.valrazo.domain.user.usecase

import com.google.gson.annotations.SerializedName

/** One push subscription switch of a push category. */
data class PushItem(
    @SerializedName("type") val type: String,
    @SerializedName("is_subscribed") val isSubscribed: Boolean,
)
