package app.intent

import android.content.Context
import android.content.Intent

/**
 * Builds the Intent of the recently viewed products; a non-null [selectionRequest] (89, 91, 92)
 * opens it as a picker whose chosen product comes back as the result. Implemented by
 * ProductHistoryActivity.IntentFactory.
 */
interface ProductListRepository {
    fun createIntent(context: Context, selectionRequest: Int? = null): Intent
}
