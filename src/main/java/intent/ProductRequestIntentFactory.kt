package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the new product request screen. */
fun interface ProductRequestIntentFactory {
    fun createIntent(context: Context): Intent
}
