package app.user

import com.google.gson.annotations.SerializedName

/** A row of the member's news (users/me/news): a notice, a comment on their review, a coupon... */
class NewsDto(
    val id: Int = 0,
    val type: String? = null,
    val title: String? = null,
    val contents: String? = null,
    @SerializedName("item_id")
    val itemId: Int? = null,
    @SerializedName("parent_id")
    val parentId: Int? = null,
    @SerializedName("landing_url")
    val landingUrl: String? = null,
    @SerializedName("is_read")
    val isRead: Boolean? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
)
