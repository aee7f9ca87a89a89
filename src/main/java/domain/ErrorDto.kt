package domain

import com.google.gson.annotations.SerializedName

/** The error part of an answer. */
class ErrorDto(@SerializedName("code") val code: Int = 0, @SerializedName("message") val message: String? = null)
