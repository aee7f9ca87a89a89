package intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the edit user info screen. */
fun interface ModifyUserInformationIntentFactory {
    fun createIntent(context: Context): Intent
}
