package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the scraps screen. */
fun interface ScrapIntentFactory {
    fun createIntent(context: Context): Intent
}
