package intent

import android.content.Context
import android.content.Intent

/** The products recommended for an effect/feeling keyword ([effectId]) of the search term [query]. */
interface CreateEffectFeelingRecommendProductIntent {
    fun newIntent(context: Context, query: String, effectId: String): Intent
}
