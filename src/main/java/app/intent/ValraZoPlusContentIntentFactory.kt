package app.intent

import android.content.Context
import android.content.Intent

/** Builds the intent that opens a ValraZo+ content, optionally at one of its comments. */
interface ValraZoPlusContentIntentFactory {
    fun createIntent(context: Context, contentId: Int, commentId: Int? = null): Intent
}
