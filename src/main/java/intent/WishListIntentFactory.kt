package intent

import android.content.Context
import android.content.Intent

/** Builds the intent of the member's wish list. */
interface WishListIntentFactory {
    fun createIntent(context: Context): Intent
}
