package navigation

import android.content.Context
import android.content.Intent

/** The reviews of a product (by its code). */
interface CreateProductReviewIntent {
    fun create(context: Context, code: Int): Intent
}
