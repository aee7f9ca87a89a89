package navigation

import android.content.Context
import android.content.Intent

/** Opens the review write screen for a product ([encryptedProductId]) or to modify a review ([reviewId]). */
interface CreateReviewWriteIntent {
    fun create(context: Context, encryptedProductId: String?, reviewId: Int?): Intent
}
