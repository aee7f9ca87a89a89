/*
 * Reports an impression with the index and review captured at construction; the review passed in
 * is ignored.
 */
package kr.co.dralero.valrazo.search.view

import review.Review

internal class ReviewImpressionAction(
    private val onReviewProductImpression: (Int, Review) -> Unit,
    private val index: Int,
    private val review: Review
): (Review) -> Unit {
    override fun invoke(shownReview: Review) = onReviewProductImpression(index, review)
}
