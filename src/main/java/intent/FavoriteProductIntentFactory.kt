package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the favorite products screen. */
fun interface FavoriteProductIntentFactory {
    fun createIntent(context: Context): Intent
}
