package app.intent

import android.content.Context
import android.content.Intent

/** Builds the Intent of the pigment (swatch) review write screen. */
interface PigmentReviewWriteIntentFactory {
    fun createIntent(context: Context): Intent
}
