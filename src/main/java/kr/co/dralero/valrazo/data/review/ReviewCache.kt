package kr.co.dralero.valrazo.data.review

import model.ProductSummary
import reviewdata.Review

/**
 * The reviews the lists have shown, by id: every row's click looks its review up here, and a like or scrap
 * changes it in place. A screen in the background is "paused"; another screen that changes a review marks the
 * cache changed (redraw) or to be reloaded.
 */
object ReviewCache {
    private val reviews = HashMap<Int, Review>()
    private var paused = false
    private var changed = false
    private var reloadNeeded = false

    @JvmStatic
    fun putReviews(list: List<Review>) {
        list.forEach { reviews[it.reviewId] = it }
    }

    @JvmStatic
    fun getReview(reviewId: Int): Review? = reviews[reviewId]

    @JvmStatic
    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    @JvmStatic
    fun isChanged(): Boolean = changed

    @JvmStatic
    fun setChanged(changed: Boolean) {
        this.changed = changed
    }

    /** True once after another screen asked for a reload ([setNeedsReload]). */
    @JvmStatic
    fun needsReload(): Boolean = reloadNeeded.also { reloadNeeded = false }

    @JvmStatic
    fun setNeedsReload(reloadNeeded: Boolean) {
        this.reloadNeeded = reloadNeeded
    }

    /**
     * The writer [userId] was (un)followed: the follow state lives in UserIdListLoader, so only the rows by that
     * writer are counted (more than one: the screen redraws the list).
     */
    @JvmStatic
    fun updateFollowing(rows: List<ProductSummary>, userId: String, isFollowing: Boolean): Int =
        rows.count { it.review.writerId == userId }
}
