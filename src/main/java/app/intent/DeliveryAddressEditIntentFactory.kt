package app.intent

import android.content.Context
import android.content.Intent

/** Builds the Intent of the delivery address edit screen; [from] names the screen it was opened from. */
interface DeliveryAddressEditIntentFactory {
    fun createIntent(context: Context, from: String? = null): Intent
}
