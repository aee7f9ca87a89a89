package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the my reviews screen. */
fun interface MyReviewIntentFactory {
    fun createIntent(context: Context): Intent
}
