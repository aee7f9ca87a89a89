package app.intent

import android.content.Context
import android.content.Intent

/**
 * Builds the Intent of the search entrance; [showKeyboard] opens the search suggestions with the
 * keyboard at once. Implemented by SearchEntranceActivity.SearchEntranceIntentFactory.
 */
interface CategoryRepository {
    fun createIntent(context: Context, showKeyboard: Boolean = false): Intent
}
