package dto

import com.google.gson.annotations.SerializedName

/** An error answer's message, as NetworkErrorInterceptor reads it. */
class DataErrorResponse(@SerializedName("message") val message: String? = null)
