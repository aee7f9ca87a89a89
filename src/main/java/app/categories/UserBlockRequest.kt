package app.categories

import com.google.gson.annotations.SerializedName

/** Request body the app sends through app/api: who blocks whom. */
class UserBlockRequest(
    @SerializedName("user_id")
    val userId: Int = 0,
    @SerializedName("block_user_id")
    val blockUserId: Int = 0,
)
