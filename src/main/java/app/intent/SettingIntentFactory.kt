package app.intent

import android.content.Context
import android.content.Intent

/** Builds the Intent of the settings screen; [section] (e.g. "push_setting") is the section to show. */
interface SettingIntentFactory {
    fun createIntent(context: Context, section: String? = null): Intent
}
