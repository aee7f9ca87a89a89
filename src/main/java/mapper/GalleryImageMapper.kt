package mapper

import app.review.model.ReviewImage

/** The photo as the photo slider lists it, tagged with its review. */
fun ReviewImage.toGalleryImage(reviewId: Int): ReviewImage = copy(reviewId = reviewId)
