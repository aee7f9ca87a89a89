/*
 * Lays out a review list as blank spacer rows, then the optional header row, then one row per
 * review, so a review's list index is its adapter position minus headerRows. Click handlers are
 * set once per holder and read the position at tap time. Binding decides the lock from reviewCount
 * and the position, hides text and images for locked rows, and keeps each review's expanded state
 * by review id so it survives recycling.
 */
package kr.co.dralero.valrazo.presentation.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import databinding.LoadMoreBinding
import databinding.ReviewItemBinding
import kr.co.dralero.valrazo.R
import model.ProductSummary
import user.User

/**
 * The review rows of the review lists (another user's, mine, scraps), after [headerCount] rows and the header row
 * ([setHeader]) if any. Rows from [reviewCount] on are locked
 * (ProductSummary.isLocked): they show only a hint and open the review writer. Every tap goes to [listener] with
 * the row's position; the screen finds the review by [getReviewId] in ReviewCache.
 */
class ReviewAdapter(
    val context: Context,
    private val items: MutableList<ProductSummary>,
    private val headerCount: Int,
    private val user: User,
    private var reviewCount: Int,
    private val listener: ReviewAdapterListener,
    private val impressionListener: ReviewImpressionListener? = null,
    private val onProductImpression: ((Int) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Review ids of expanded rows; keying by id rather than position keeps the state from shifting
     * when rows are removed.
     */
    private val expandedIds = HashSet<Int>()

    private var header: LoadMoreBinding? = null

    /**
     * For example, headerCount 2 with a header set gives 3 leading rows, and position 3 is
     * items[0].
     */
    private val headerRows: Int get() = headerCount + (if (header != null) 1 else 0)

    interface ReviewAdapterListener {
        fun onItemClick(adapter: ReviewAdapter, position: Int)
        fun onReplyClick(adapter: ReviewAdapter, position: Int)
        fun onLockedItemClick(adapter: ReviewAdapter, position: Int) {}
        fun onCommentClick(adapter: ReviewAdapter, position: Int)
        fun onReviewCommentClick(adapter: ReviewAdapter, position: Int)
        fun onMoreClick(adapter: ReviewAdapter, position: Int)
        fun onImageClick(adapter: ReviewAdapter, position: Int, imagePosition: Int)
        fun onScrapClick(adapter: ReviewAdapter, itemView: View, position: Int)
        fun onProductClick(adapter: ReviewAdapter, position: Int) {}
        fun onExpandChanged(adapter: ReviewAdapter, position: Int, expanded: Boolean)
        fun onLikeClick(adapter: ReviewAdapter, itemView: View, position: Int)
        fun onAccuseClick(adapter: ReviewAdapter, position: Int)
    }

    interface ReviewImpressionListener {
        fun onImpression(position: Int, review: ProductSummary)
    }

    class ViewHolder(val binding: ReviewItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class HeaderHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Takes an adapter position, not an index into the items.
     */
    fun getReviewId(position: Int): Int = items[position - headerRows].reviewId

    /** Shows [header] as the list's first row. */
    fun setHeader(header: LoadMoreBinding) {
        this.header = header
        notifyDataSetChanged()
    }

    /** Takes the review at [position] out of the list. */
    fun removeItem(position: Int) {
        // The adapter position is notified, while the list index is shifted back by the leading
        // rows.
        items.removeAt(position - headerRows)
        notifyItemRemoved(position)
    }

    /** Forgets the rows' expanded state; the screen clears the rows themselves. */
    fun clear() {
        expandedIds.clear()
    }

    /** Takes out the rows written by the users [blockedUserIds]. */
    fun setBlockedUsers(blockedUserIds: List<Int>) {
        // A writer id that does not parse as an integer becomes null and its row is kept; the list
        // is refreshed only when something was removed.
        if (items.removeAll { it.review.writerId.toIntOrNull() in blockedUserIds }) notifyDataSetChanged()
    }

    fun setReviewCount(reviewCount: Int) {
        // Only stores the count; rows already bound keep their lock state until they are bound
        // again.
        this.reviewCount = reviewCount
    }

    override fun getItemCount(): Int = headerRows + items.size

    /**
     * Positions below headerCount are blank spacers, the next one is the header when set, and
     * every later row is a review.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < headerCount) TYPE_BLANK else if (position < headerRows) TYPE_HEADER else TYPE_REVIEW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Blank rows are empty Views with no content.
        if (viewType == TYPE_BLANK) return HeaderHolder(View(parent.context))
        // The header row reuses the single root view of the binding set by setHeader.
        header?.takeIf { viewType == TYPE_HEADER }?.let { return HeaderHolder(it.root) }
        val holder = ViewHolder(ReviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        val binding = holder.binding
        fun position() = holder.bindingAdapterPosition
        binding.root.setOnClickListener {
            // The lock is checked at tap time against the current reviewCount, so a count changed
            // since binding applies here.
            if (ProductSummary.isLocked(reviewCount, position())) listener.onLockedItemClick(this, position())
            else listener.onItemClick(this, position())
        }
        binding.product.setOnClickListener { listener.onProductClick(this, position()) }
        binding.likeButton.setOnClickListener { listener.onLikeClick(this, binding.root, position()) }
        binding.scrapButton.setOnClickListener { listener.onScrapClick(this, binding.root, position()) }
        binding.commentButton.setOnClickListener { listener.onReviewCommentClick(this, position()) }
        binding.accuseButton.setOnClickListener { listener.onAccuseClick(this, position()) }
        binding.moreButton.setOnClickListener { listener.onMoreClick(this, position()) }
        binding.expandButton.setOnClickListener {
            val reviewId = getReviewId(position())
            // Toggles the state: if the id was absent, add succeeds and the row expands; otherwise
            // remove succeeds and its negation gives false, collapsing it.
            val expanded = expandedIds.add(reviewId) || !expandedIds.remove(reviewId)
            // Rebinding applies the new line limit, bad text visibility and button label.
            notifyItemChanged(position())
            listener.onExpandChanged(this, position(), expanded)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ViewHolder) return
        // Non-review holders return above, so this index is never negative.
        val row = items[position - headerRows]
        val review = row.review
        val binding = holder.binding
        val locked = ProductSummary.isLocked(reviewCount, position)
        binding.product.text = context.getString(R.string.review_item_product, review.brandName.orEmpty(), review.productName.orEmpty())
        binding.rating.text = context.getString(R.string.review_detail_rating, review.rating)
        binding.lockedText.visibility = if (locked) View.VISIBLE else View.GONE
        val expanded = review.reviewId in expandedIds
        binding.goodText.text = review.goodText
        // Collapsed rows show at most three lines of the good text.
        binding.goodText.maxLines = if (expanded) Int.MAX_VALUE else 3
        binding.badText.text = review.badText
        // The bad text shows only for an unlocked, expanded row.
        binding.badText.visibility = if (!locked && expanded) View.VISIBLE else View.GONE
        binding.goodText.visibility = if (locked) View.GONE else View.VISIBLE
        binding.expandButton.setText(if (expanded) R.string.review_item_collapse else R.string.review_item_expand)
        // Holders are recycled, so the images of a former review are removed before this one's are
        // added.
        binding.images.removeAllViews()
        if (!locked) {
            review.images.forEachIndexed { index, image ->
                binding.images.addView(ImageView(context).apply {
                    contentDescription = image.url
                    // An image tap reads the holder's position when tapped and passes the image's
                    // index within the review.
                    setOnClickListener { listener.onImageClick(this@ReviewAdapter, holder.bindingAdapterPosition, index) }
                }, ViewGroup.LayoutParams(dp(72), dp(72)))
            }
        }
        binding.setLiked(review.isLiked)
        binding.setLikeCount(review.likeCount)
        binding.setScrapped(review.isScrapped)
        binding.commentButton.text = context.getString(R.string.review_detail_comment_count, review.commentCount)
        // Report and edit/delete are for other users' and for one's own reviews respectively.
        val mine = review.writerId == user.id.toString()
        binding.accuseButton.visibility = if (mine) View.GONE else View.VISIBLE
        binding.moreButton.visibility = if (mine) View.VISIBLE else View.GONE
        // Both impression callbacks run on every bind, so a row scrolled back into view is
        // reported again.
        impressionListener?.onImpression(position, row)
        onProductImpression?.invoke(review.productId)
    }

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_REVIEW = 0
        private const val TYPE_BLANK = 2
    }

    /**
     * Converts dp to pixels with truncation: 72 at density 2.75 gives 198.
     */
    private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()
}
