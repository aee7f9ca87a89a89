package app.block

import com.google.gson.annotations.SerializedName

/** A user the signed-in user blocks, as the app reads it through app/api. */
class BlockUser(
    @SerializedName("block_user_id")
    val blockUserId: Int = 0,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("id")
    val id: Int = 0,
) {
    /** The blocked user's id, as a block is deleted by (users/{user_id}/blocks/{block_id}). */
    val blockId: Int get() = blockUserId
    val userId: Int get() = blockUserId
}
