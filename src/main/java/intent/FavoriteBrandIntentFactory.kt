package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the favorite brands screen. */
fun interface FavoriteBrandIntentFactory {
    fun createIntent(context: Context): Intent
}
