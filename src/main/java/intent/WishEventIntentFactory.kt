package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the wished events screen. */
fun interface WishEventIntentFactory {
    fun createIntent(context: Context): Intent
}
