package navigation

import android.content.Context
import android.content.Intent

/** A screen opened by one int id. */
interface IdIntentFactory {
    fun createIntent(context: Context, pigmentReviewId: Int): Intent
}
