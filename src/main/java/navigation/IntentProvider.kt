package navigation

import android.content.Context
import android.content.Intent

/** Gives the intent that opens a screen. */
interface IntentProvider {
    fun createIntent(context: Context): Intent
}
