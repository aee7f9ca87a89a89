package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the order history screen. */
fun interface OrderCatalogIntentFactory {
    fun createIntent(context: Context): Intent
}
