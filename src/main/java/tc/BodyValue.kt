package tc

import com.google.gson.annotations.SerializedName

/** An answer's single value. */
class BodyValue(@SerializedName("value") private val value: String? = null) {
    fun value(): String? = value
}
