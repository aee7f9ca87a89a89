package network

import com.google.gson.annotations.SerializedName

/** An answer with its meta part and its data. */
class ResponseWrapper<M, T>(@SerializedName("meta") val meta: M? = null, @SerializedName("data") val data: T? = null)
