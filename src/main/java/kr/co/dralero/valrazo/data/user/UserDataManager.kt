package kr.co.dralero.valrazo.data.user

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Small pieces of user data kept in the app's SharedPreferences: the remembered sign-in e-mail,
 * the legacy user JSON and the recent search keywords (stored as a JSON array of strings, newest
 * first).
 */
class UserDataManager(private val sharedPreferences: SharedPreferences) {

    private val gson = Gson()

    /** Keywords read since the last [clearCache], by preference key. */
    private val keywordCache = mutableMapOf<String, List<String>>()

    fun saveEmail(sharedPreferences: SharedPreferences, email: String) {
        sharedPreferences.edit().putString(KEY_SAVED_EMAIL, email).apply()
    }

    fun getSavedEmail(sharedPreferences: SharedPreferences): String =
        sharedPreferences.getString(KEY_SAVED_EMAIL, null).orEmpty()

    /** The user JSON an older app version stored, if it is still there. */
    fun getUserInfoJson(): String? = sharedPreferences.getString(KEY_USER_INFO, null)

    fun removeUserInfoJson() {
        sharedPreferences.edit().remove(KEY_USER_INFO).apply()
    }

    fun addRecentKeyword(sharedPreferences: SharedPreferences, key: String, keyword: String) {
        val keywords = listOf(keyword) + readKeywords(sharedPreferences, key).filter { it != keyword }
        val kept = keywords.take(MAX_KEYWORDS)
        keywordCache[key] = kept
        sharedPreferences.edit().putString(key, gson.toJson(kept)).apply()
    }

    /** The recent keywords kept under [key], newest first. */
    fun getRecentKeywords(sharedPreferences: SharedPreferences, key: String): List<String> =
        readKeywords(sharedPreferences, key)

    fun clearRecentKeywords(sharedPreferences: SharedPreferences, key: String) {
        keywordCache.remove(key)
        sharedPreferences.edit().remove(key).apply()
    }

    fun addSearchKeyword(keyword: String) {
        addRecentKeyword(sharedPreferences, KEY_SEARCH_KEYWORDS, keyword)
    }

    /** Removes what this class keeps for the signed-in user (on sign-out and withdrawal). */
    fun clearAll() {
        keywordCache.clear()
        sharedPreferences.edit()
            .remove(KEY_USER_INFO)
            .remove(KEY_SEARCH_KEYWORDS)
            .apply()
    }

    fun clearCache() {
        keywordCache.clear()
    }

    private fun readKeywords(sharedPreferences: SharedPreferences, key: String): List<String> =
        keywordCache[key] ?: sharedPreferences.getString(key, null)?.let {
            try {
                gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
            } catch (e: RuntimeException) {
                null
            }
        }.orEmpty()

    companion object {
        private const val KEY_SAVED_EMAIL = "savedEmail"
        private const val KEY_USER_INFO = "userInfo"
        private const val KEY_SEARCH_KEYWORDS = "ingredientSearchKeywords"
        private const val MAX_KEYWORDS = 10
    }
}
