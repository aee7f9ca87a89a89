package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the following users screen. */
fun interface FollowingIntentFactory {
    fun createIntent(context: Context): Intent
}
