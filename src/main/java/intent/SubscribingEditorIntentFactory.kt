package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the subscribed editors screen. */
fun interface SubscribingEditorIntentFactory {
    fun createIntent(context: Context): Intent
}
