package vc

import com.google.gson.annotations.SerializedName
import rg.NextKey

/** A page's data with the key of the next page. */
class PagePayload(@SerializedName("next_key") private val nextKey: String? = null) {
    fun nextKey(): NextKey = NextKey(nextKey)
}
