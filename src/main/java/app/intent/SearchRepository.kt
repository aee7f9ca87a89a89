package app.intent

import android.content.Context
import android.content.Intent

/** Builds the Intent of a deal event page ([eventId]); [isPreview] opens its preview. */
interface SearchRepository {
    fun createIntent(context: Context, eventId: Int, isPreview: Boolean = false): Intent
}
