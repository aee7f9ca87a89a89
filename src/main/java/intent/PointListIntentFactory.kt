package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the point history screen. */
fun interface PointListIntentFactory {
    fun createIntent(context: Context): Intent
}
