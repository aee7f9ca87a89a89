package va

import com.google.gson.annotations.SerializedName

/** The answer of an action: its flag. */
class ActionResult(@SerializedName("flag") private val flag: Boolean? = null) {
    fun flag(): Boolean? = flag
}
