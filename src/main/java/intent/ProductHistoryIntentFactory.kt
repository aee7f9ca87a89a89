package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the recently viewed products screen. */
fun interface ProductHistoryIntentFactory {
    fun createIntent(context: Context): Intent
}
