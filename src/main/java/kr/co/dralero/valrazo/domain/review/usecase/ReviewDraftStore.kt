/*
 * Keeps drafts as JSON strings in a private SharedPreferences file, keyed by draft id. Every
 * lookup reads and parses all of the entries.
 */
package kr.co.dralero.valrazo.domain.review.usecase

import android.content.Context
import com.google.gson.Gson
import yf.ReviewDraft

/** The review drafts kept on the device, one per product (write) or review (modify), in preferences. */
class ReviewDraftStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("review_draft", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * An entry that fails to parse is skipped.
     */
    fun all(): List<ReviewDraft.Content> = prefs.all.values
        .mapNotNull { runCatching { gson.fromJson(it as String, ReviewDraft.Content::class.java) }.getOrNull() }

    /**
     * A reviewId above -1 matches a modify draft by its review id. Otherwise only write drafts,
     * with reviewId -1 or below, for the product match: find(-1, 7) gives the first write draft of
     * product 7.
     */
    fun find(reviewId: Int, productId: Int): ReviewDraft = all()
        .firstOrNull { if (reviewId > -1) it.reviewId == reviewId else it.reviewId <= -1 && it.productId == productId }
        ?: ReviewDraft.Empty

    fun save(draft: ReviewDraft.Content): ReviewDraft.Content {
        // A draftId of 0 or below gets the current time in milliseconds. Newer drafts therefore
        // have larger ids, which is the order the pending-drafts list sorts by.
        val saved = if (draft.draftId > 0) draft else draft.copy(draftId = System.currentTimeMillis())
        (find(saved.reviewId, saved.productId) as? ReviewDraft.Content)?.let { delete(it.draftId) }
        prefs.edit().putString(saved.draftId.toString(), gson.toJson(saved)).apply()
        return saved
    }

    fun delete(draftId: Long) {
        prefs.edit().remove(draftId.toString()).apply()
    }
}
