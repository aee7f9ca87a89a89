package navigation

import android.content.Context
import android.content.Intent

/** Opens the review write screen filled with a review's texts, rating and recommendation. */
interface CreateReviewWriteWithContentIntent {
    fun createWithContent(
        context: Context,
        encryptedProductId: String?,
        reviewId: Int?,
        goodText: String?,
        badText: String?,
        additionText: String?,
        ratingCount: Int,
        recommend: Boolean?,
    ): Intent
}
