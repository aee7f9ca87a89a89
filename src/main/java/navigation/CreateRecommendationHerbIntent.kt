package navigation

import android.content.Context
import android.content.Intent

/** The full list of a recommendation shelf ([inventory], e.g. "shopping-custom") under its experiment config. */
interface CreateRecommendationHerbIntent {
    fun createOrderIntent(context: Context, inventory: String, experimentConfig: String?): Intent
}
