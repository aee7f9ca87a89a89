package kr.co.dralero.valrazo.data.user

import com.google.gson.annotations.SerializedName

/** The viewed products to delete: [id] "all", or [product] the encrypted ids joined by commas. */
class UserRequest(@SerializedName("id") val id: String?, @SerializedName("product") val product: String?)
