package intents

import android.content.Context
import android.content.Intent

/** Builds the intent of the password-reset screen. */
interface CreateResetPasswordIntent {
    fun createIntent(context: Context): Intent
}
