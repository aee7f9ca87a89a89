package firstrun

import android.content.SharedPreferences

/** Tells whether this is the first start of the app since it was installed (flag in the preferences). */
class FirstRunChecker(private val preferences: SharedPreferences) {

    fun isFirstRun(): Boolean = preferences.getBoolean(PREF_FIRST_RUN, true)

    fun markFirstRunDone() {
        preferences.edit().putBoolean(PREF_FIRST_RUN, false).apply()
    }

    companion object {
        private const val PREF_FIRST_RUN = "first_run"
    }
}
