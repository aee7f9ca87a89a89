package navigation

import android.content.Context
import android.content.Intent

/** The category explore screen for a category (by its code), with an optional attribute and only purchasable products. */
fun interface CreateCategoryExploreIntent {
    fun createIntent(context: Context, categoryCode: String, productAttributeId: Int?, purchasable: Boolean): Intent
}
