package intents

import android.content.Context
import android.content.Intent

/** Builds the intent of the cart screen. */
interface CreateCartIntent {
    fun createIntent(context: Context): Intent
}
