package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the review writing screen. */
fun interface ReviewWriteIntentFactory {
    fun createIntent(context: Context): Intent
}
