package intents

import android.content.Context
import android.content.Intent

/** Builds the intent of the full list of a recommendation shelf ([type] its inventory, [category] its category code). */
interface CreateRecommendationHerbIntent {
    fun createIntent(context: Context, type: String, category: String?, productId: Int?): Intent
}
