package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the FAQ screen. */
fun interface FaqIntentFactory {
    fun createIntent(context: Context): Intent
}
