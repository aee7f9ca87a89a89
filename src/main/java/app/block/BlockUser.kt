package app.block

import com.google.gson.annotations.SerializedName

/** A user the signed-in user blocks, as the app reads it through app/api. */
class BlockUser(
    @SerializedName("block_user_id")
    val blockUserId: Int = 0,
    @SerializedName("nickname")
    val nickname: String? = null,
) {
    val userId: Int get() = blockUserId
}
