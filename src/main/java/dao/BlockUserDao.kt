/*
 * Keeps blocked users as one JSON array under block_users. Every write reads the whole list,
 * changes it in memory and stores it back, so the last apply wins.
 */
package dao

import android.content.SharedPreferences
import app.block.BlockUser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The users the member blocked, as a JSON list in the preferences. */
class BlockUserDao(private val sharedPreferences: SharedPreferences) {

    private val gson = Gson()

    /**
     * Returns an empty list when nothing is stored.
     */
    fun getAll(): List<BlockUser> =
        sharedPreferences.getString(KEY_BLOCK_USERS, null)
            ?.let { gson.fromJson<List<BlockUser>>(it, object : TypeToken<List<BlockUser>>() {}.type) }
            .orEmpty()

    fun findBlockUserById(blockUserId: Int): BlockUser? = getAll().firstOrNull { it.blockUserId == blockUserId }

    /**
     * Returns the same result as findBlockUserById.
     */
    fun getBlockUserById(blockUserId: Int): BlockUser? = findBlockUserById(blockUserId)

    fun cacheBlockUser(blockUser: BlockUser) = cacheBlockUsers(listOf(blockUser))

    fun cacheBlockUsers(blockUsers: List<BlockUser>) {
        val ids = blockUsers.map { it.blockUserId }
        // Drops stored entries whose ids appear in the new batch, then appends the batch. For
        // example, stored [1, 2] plus [2, 3] gives [1, 2, 3], with the new 2.
        save(getAll().filter { it.blockUserId !in ids } + blockUsers)
    }

    /**
     * Removes every entry whose id matches, not only the first.
     */
    fun deleteBlockUser(blockUser: BlockUser) = save(getAll().filter { it.blockUserId != blockUser.blockUserId })

    fun deleteAllBlockUsers() {
        sharedPreferences.edit().remove(KEY_BLOCK_USERS).apply()
    }

    private fun save(blockUsers: List<BlockUser>) {
        sharedPreferences.edit().putString(KEY_BLOCK_USERS, gson.toJson(blockUsers)).apply()
    }

    companion object {
        private const val KEY_BLOCK_USERS = "block_users"
    }
}
