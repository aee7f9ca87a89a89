package intents

import android.content.Context
import android.content.Intent

/** Builds the intent of the checkout screen; [query] is the page's query, e.g. "cartIndexList=3,4". */
interface CreateSettleIntent {
    fun createIntent(context: Context, query: String): Intent
}
