package kr.co.dralero.valrazo.presentation.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.pm.PackageInfoCompat
import java.util.UUID
import signin.SignInManager

/**
 * App-wide facts: this install's id (kept in the preferences), the app version and the version
 * last saved, the package's ids, the signed-in user's id and the screen density.
 */
class ApplicationUtil(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val signInManager: SignInManager,
) {

    /** This install's id; made once and kept in the preferences. */
    var appId: String
        get() = preferences.getString(PREF_APP_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(PREF_APP_ID, it).apply() }
        set(value) {
            preferences.edit().putString(PREF_APP_ID, value).apply()
        }

    /** The version code saved by the last run (0 before the first save). */
    val savedVersionCode: Int
        get() = preferences.getInt(PREF_SAVED_VERSION_CODE, 0)

    fun setSavedVersionCode(versionCode: Int) {
        preferences.edit().putInt(PREF_SAVED_VERSION_CODE, versionCode).apply()
    }

    var savedVersionName: String?
        get() = preferences.getString(PREF_SAVED_VERSION_NAME, null)
        set(value) {
            preferences.edit().putString(PREF_SAVED_VERSION_NAME, value).apply()
        }

    fun getVersionCode(): Int = runCatching {
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
    }.getOrDefault(0)

    fun getVersionName(): String = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull() ?: ""

    /** The signed-in user's id, null when no one is signed in. */
    fun getUserId(): Int? = signInManager.user?.id

    fun applicationId(): String = context.packageName

    /** The authority of the app's FileProvider. */
    fun authority(): String = "${context.packageName}.provider"

    fun getDeviceScale(): Float = context.resources.displayMetrics.density

    companion object {
        private const val PREF_APP_ID = "app_id"
        private const val PREF_SAVED_VERSION_CODE = "saved_version_code"
        private const val PREF_SAVED_VERSION_NAME = "saved_version_name"

        /** Opens the app's page in the store (the web page when no store app is installed). */
        @JvmStatic
        fun goToAppRating(context: Context) {
            val packageName = context.packageName
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                )
            }
        }
    }
}
