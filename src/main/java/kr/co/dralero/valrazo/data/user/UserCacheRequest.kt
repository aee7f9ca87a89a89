package kr.co.dralero.valrazo.data.user

import com.google.gson.annotations.SerializedName

/** The page of the user's cache to keep: from [offset], [size] rows (omitted when null). */
class UserCacheRequest(@SerializedName("offset") val offset: Int, @SerializedName("size") val size: Int?)
