/*
 * Carries the all_checked flag of a JSON response as allChecked.
 */
package ad.event.dto

import com.google.gson.annotations.SerializedName

data class EventAllCheckedResponse(
    @SerializedName("all_checked")
    val allChecked: Boolean,
)
