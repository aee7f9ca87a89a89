package app.intent

import android.content.Context
import android.content.Intent

/** Builds the Intent of a product's review list; [topicId] and [isFilterChecked] preset its topic filter. */
interface StringPairFlagIntentFactory {
    fun newIntent(context: Context, productId: String, topicId: String? = null, isFilterChecked: Boolean = false): Intent
}
