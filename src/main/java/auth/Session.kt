package auth

import android.content.SharedPreferences
import com.google.gson.Gson
import user.User

/**
 * The sign-in session, kept in the app's SharedPreferences: the access token the server issued
 * (sent back as "Authorization: Bearer <token>") and the signed-in user as JSON. Someone is signed
 * in while both are stored.
 */
class Session(private val sharedPreferences: SharedPreferences) {

    private val gson = Gson()

    val accessToken: String?
        get() = sharedPreferences.getString(KEY_ACCESS_TOKEN, null)

    val user: User?
        get() = sharedPreferences.getString(KEY_USER, null)?.let {
            try {
                gson.fromJson(it, User::class.java)
            } catch (e: RuntimeException) {
                null
            }
        }

    val isSignedIn: Boolean
        get() = !accessToken.isNullOrEmpty() && user != null

    /** Stores [user] as signed in with [accessToken]; a null token keeps the stored one. */
    fun save(accessToken: String?, user: User) {
        sharedPreferences.edit()
            .apply { if (accessToken != null) putString(KEY_ACCESS_TOKEN, accessToken) }
            .putString(KEY_USER, gson.toJson(user))
            .commit()
    }

    fun clear() {
        sharedPreferences.edit()
            .remove(KEY_ACCESS_TOKEN)
            .remove(KEY_USER)
            .commit()
    }

    companion object {
        const val KEY_ACCESS_TOKEN = "session_access_token"
        const val KEY_USER = "session_user"

        /** The register type of the last sign-in on this device (same key as UserRepositoryImpl's). */
        const val KEY_LAST_SIGN_IN_REGISTER_TYPE = "lastSignInRegisterType"
    }
}
