package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the product request history screen. */
fun interface ProductRequestHistoryIntentFactory {
    fun createIntent(context: Context): Intent
}
