package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the favorite ingredients screen. */
fun interface FavoriteIngredientIntentFactory {
    fun createIntent(context: Context): Intent
}
