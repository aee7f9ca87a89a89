package domain

import com.google.gson.annotations.SerializedName

/** The result part of an answer. */
class ResultItem(@SerializedName("success") val success: Boolean = false, @SerializedName("message") val message: String? = null)
