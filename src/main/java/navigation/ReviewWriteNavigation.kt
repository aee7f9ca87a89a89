package navigation

import android.content.Context
import android.content.Intent
import app.intent.CallIntentFactory
import app.intent.FilterIntentFactory
import app.intent.IndexedListIntentFactory

/** Opens a review's detail: (review id, comment id, ...), as ReviewInjections.reviewDetailIntent builds it. */
typealias CreateReviewDetailIntent = FilterIntentFactory

/** Opens a photo of the review being written, by its path. */
typealias CreateReviewImagePreviewerIntent = CallIntentFactory

/** Opens the guide-photo gallery for up to a count of photos, with the guide photos already chosen. */
typealias CreateSmartGalleryIntent = IndexedListIntentFactory

fun CreateReviewDetailIntent.create(context: Context, reviewId: Int, commentId: Int?, brandId: Int?, priceOnly: Boolean): Intent =
    createFilterIntent(context, reviewId, commentId, brandId, priceOnly)

fun CreateReviewImagePreviewerIntent.create(context: Context, path: String): Intent = createCallIntent(context, path)

fun CreateSmartGalleryIntent.create(context: Context, selectableCount: Int, guidePhotos: List<*>): Intent =
    newIntent(context, selectableCount, guidePhotos)
