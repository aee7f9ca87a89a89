/*
 * Shows a list of reviews, looked up by integer ID in ReviewCache at bind time, with one trailing
 * footer row once there are enough reviews. onCreateViewHolder builds either a footer or a review
 * holder, and each review holder gets its own horizontal image list whose clicks come back through
 * this adapter. Per-review expansion and image-scroll state are fetched from viewStatuses by
 * review ID, so they follow the review rather than the recycled view. Blocking is decided per row
 * from selectedMode, the row position and the list given to setBlockedUsers. Every user action
 * goes to the optional ReviewActionListener with this adapter and the row position.
 */
package kr.co.dralero.valrazo.search

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.data.review.ReviewCache
import kr.co.dralero.valrazo.presentation.common.adapter.ReviewBaseAdapter
import kr.co.dralero.valrazo.presentation.common.adapter.ReviewBaseViewHolder
import kr.co.dralero.valrazo.presentation.common.adapter.ReviewImageAdapter
import kr.co.dralero.valrazo.presentation.common.custom.ReviewItemDecoration
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import kr.co.dralero.valrazo.presentation.util.DimensionUtil
import kr.co.dralero.valrazo.presentation.util.formatSubtitle
import kr.co.dralero.valrazo.presentation.util.formatTitle
import app.binding.ReviewItemBinding
import mapper.toGalleryImage
import model.ProductSummary
import app.block.BlockUser
import user.User
import kr.co.dralero.valrazo.R
import lock.ReviewLockText

/**
 * getReviewLockText is a function rather than a value, so the lock texts are read again on every
 * bind.
 */
class ReviewListAdapter(
    val context: Context,
    private var reviewIds: List<Int>,
    var selectedMode: Int,
    private val user: User,
    val reviewCount: Int,
    private val onImpression: (position: Int, reviewId: Int) -> Unit,
    private val listener: ReviewActionListener?,
    private val getReviewLockText: () -> ReviewLockText?,
) : ReviewBaseAdapter(), ReviewImageAdapter.Listener {

    /**
     * Stays null until setBlockedUsers is called, and while null isBlockedUser reports false for
     * every review.
     */
    private var blockedUsers: List<BlockUser>? = null

    /**
     * Nothing is notified here, so rows that are already bound keep their hidden or blocked state
     * until they are bound again.
     */
    fun setBlockedUsers(blockUsers: List<BlockUser>) {
        blockedUsers = blockUsers
    }

    /**
     * imagePosition is the row position the image adapter was given through updatePosition during
     * bind. A null value drops the click.
     */
    override fun onContentImageClick(adapter: ReviewImageAdapter, imagePosition: Int?, clickedIndex: Int) {
        imagePosition?.let {
            listener?.onReviewImageClick(this, it, clickedIndex)
        }
    }

    /**
     * For example, 5 reviews give 6 items and 2 reviews give 2 items, because the footer needs at
     * least 3 reviews.
     */
    override fun getItemCount(): Int = reviewIds.size + getFooterCount()

    override fun getItemViewType(position: Int): Int {
        // View type 1 marks the footer, which sits at index reviewIds.size. That index exists only
        // when getFooterCount returns 1.
        return if (position == reviewIds.size) 1 else super.getItemViewType(position)
    }

    fun getFooterCount() = if (reviewIds.size >= 3) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReviewViewHolder -> {
                // Review rows occupy 0 to size-1, so the position indexes reviewIds directly.
                val reviewId = reviewIds[position]
                holder.bindReview(reviewId, position, listener)
                val reviewImageAdapter = holder.binding.reviewContent.reviewContentImageRecyclerView.adapter as? ReviewImageAdapter
                // The image adapter is created once per holder and survives recycling, so its
                // stored row position must be refreshed on every bind. Otherwise image clicks
                // would report the previous row.
                reviewImageAdapter?.updatePosition(position)
                // The callback captures this bind's position and review ID.
                ImpressionTracker.track(holder.binding.root) {
                    onImpression(position, reviewId)
                }
            }

            is FooterViewHolder -> holder.bind(listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // The footer is inflated with the adapter's context, while review rows use the parent's
        // context.
        1 -> FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_product_review_footer, parent, false))
        else -> {
            val binding = ReviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            // The decoration is added only once, at creation, because adding it in bind would
            // stack a new one on each rebind. It gives 56dp left and 16dp right insets and SPACING
            // dp between images.
            binding.reviewContent.reviewContentImageRecyclerView.addItemDecoration(
                ReviewItemDecoration(
                    outRect = Rect(
                        DimensionUtil.dpToPx(context, 56),
                        0,
                        DimensionUtil.dpToPx(context, 16),
                        0
                    ),
                    spacing = DimensionUtil.dpToPx(context, SPACING)
                )
            )
            // The adapter starts with an empty list, and the images arrive later through
            // binding.setImages during bind.
            binding.reviewContent.reviewContentImageRecyclerView.adapter = ReviewImageAdapter(context, mutableListOf(), this)
            ReviewViewHolder(binding)
        }
    }

    inner class ReviewViewHolder(val binding: ReviewItemBinding) : ReviewBaseViewHolder(binding.root) {

        fun bindReview(
            reviewId: Int,
            position: Int,
            listener: ReviewActionListener?,
        ) {

            // The status is keyed by review ID, so expansion and scroll state survive recycling
            // and position changes.
            val viewStatus = viewStatuses.getStatus(reviewId)

            // The review must already be in ReviewCache, otherwise the !! throws a
            // NullPointerException.
            val review = ReviewCache.getReview(reviewId)!!

            // This depends only on selectedMode and the row position, not on the review itself.
            val blockedFeed = ProductSummary.isBlockedFeed(selectedMode, position)
            val isBlockedUser = isBlockedUser(review.userId)

            binding.setReview(review)

            val review2ImageList = review.images.map {
                it.toGalleryImage(review.reviewId)
            }
            binding.setImages(review2ImageList)
            binding.setRating(review.rating)
            // The formatters take a collapsed flag, which is the inverse of isExpanded.
            binding.setSubtitleText(ProductSummary(review).formatSubtitle(context, !viewStatus.isExpanded))

            binding.setTitleText(ProductSummary(review).formatTitle(context, !viewStatus.isExpanded))
            binding.setDate(review.date)
            binding.setIsLongContent(review.isLongContent)
            binding.setHelpfulCount(review.helpfulCount)
            binding.setIsExpanded(viewStatus.isExpanded)
            // The row is hidden when either blocking condition holds.
            binding.setIsHidden(anyTrue(blockedFeed, isBlockedUser))
            // The lock view shows only for a blocked feed row whose author is not blocked. With
            // feed=true and user=false the row is locked. With user=true it is hidden but not
            // locked.
            binding.setIsLocked(resolveExpanded(blockedFeed, isBlockedUser))
            binding.setIsBlockedUser(isBlockedUser)
            binding.setUser(user)
            binding.reviewLock.setNickname(user.nickname)
            binding.reviewLock.setReviewCount(reviewCount)

            // Empty or missing texts are bound as null. {nickname} becomes the user's nickname, or
            // an empty string when that is null.
            getReviewLockText()?.title?.takeIf { it.isNotEmpty() }?.let {
                binding.setLockTitle(it.replace("{nickname}", user.nickname ?: ""))
            } ?: binding.setLockTitle(null)

            getReviewLockText()?.description?.takeIf { it.isNotEmpty() }?.let {
                binding.setLockDescription(it.replace("{reviewcount}", reviewCount.toString()))
            } ?: binding.setLockDescription(null)

            getReviewLockText()?.buttonText?.takeIf { it.isNotEmpty() }?.let {
                binding.setLockButtonText(it)
            } ?: binding.setLockButtonText(null)

            // This applies the variables set above to the views now rather than on the next frame,
            // so the text views passed below already hold their content.
            binding.executePendingBindings()
            val expandableTextViewList = mutableListOf(
                Pair(binding.reviewContent.goodPointSection.contentText, review.goodPoint),
                Pair(binding.reviewContent.badPointSection.contentText, review.badPoint),
                Pair(binding.reviewContent.tipSection.contentText, review.tip)
            )
            // While the review is not expanded, the reported state is kept in isUserExpanded, and
            // the more-button shows only when it reports expanded.
            setupContentExpansion(
                expandableTextViewList,
                review.isLongContent
            ) { isExpanded ->
                if (viewStatus.isExpanded.not())
                    viewStatus.isUserExpanded = isExpanded
                binding.setShowMoreButton(isExpanded && viewStatus.isExpanded.not())
            }

            with(binding.reviewContent.reviewContentImageRecyclerView) {
                val layoutManager = layoutManager as LinearLayoutManager
                // Without the reset, a recycled image list would keep the previous review's scroll
                // offset.
                viewStatus.savedState?.let {
                    layoutManager.onRestoreInstanceState(it)
                } ?: layoutManager.scrollToPosition(0)

                // Clearing first stops listeners from earlier binds from piling up, since each one
                // writes to a different review's viewStatus.
                clearOnScrollListeners()
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(rv, newState)
                        // The state is saved only when scrolling settles, so it holds the final
                        // offset.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            viewStatus.saveState(layoutManager.onSaveInstanceState())
                        }
                    }
                })
            }

            with(binding.reviewHeader) {
                reportButton.setOnClickListener {
                    listener?.onReportClick(
                        adapter = this@ReviewListAdapter,
                        position = position
                    )
                }

                // Rows that are not a blocked feed get the full set of action handlers. Blocked
                // feed rows get only a click on the lock view.
                if (blockedFeed.not()) {
                    binding.reviewContent.contentLayout.setOnClickListener {
                        // liked is read before the toggle below, so it is true only while the
                        // review is still collapsed.
                        listener?.onLikeToggle(
                            adapter = this@ReviewListAdapter,
                            position = position,
                            liked = viewStatus.isExpanded.not()
                        )
                        // This branch only ever expands. Once a review is expanded, further clicks
                        // just call onLikeToggle with liked=false.
                        if (viewStatus.isExpandable && !viewStatus.isExpanded) {
                            viewStatus.isExpanded = !viewStatus.isExpanded
                            binding.setIsExpanded(viewStatus.isExpanded)
                            binding.setSubtitleText(
                                ProductSummary(review).formatSubtitle(
                                    context,
                                    !viewStatus.isExpanded
                                )
                            )
                            binding.setTitleText(
                                ProductSummary(review).formatTitle(
                                    context,
                                    !viewStatus.isExpanded
                                )
                            )
                            binding.setShowMoreButton(!viewStatus.isExpanded)
                            binding.setIsLongContent(review.isLongContent)
                        }
                    }

                    profileLayout.setOnClickListener {
                        listener?.onProfileClick(
                            adapter = this@ReviewListAdapter,
                            position = position
                        )
                    }

                    replyButton.setOnClickListener {
                        listener?.onReplyClick(
                            adapter = this@ReviewListAdapter,
                            view = itemView,
                            position = position
                        )
                    }

                    moreMenu.moreButton.setOnClickListener {
                        listener?.onMenuClick(
                            adapter = this@ReviewListAdapter,
                            position = position
                        )
                    }

                    binding.reviewContent.editMenu.deleteButton.setOnClickListener {
                        listener?.onDeleteClick(
                            adapter = this@ReviewListAdapter,
                            position = position
                        )
                    }

                    binding.reviewContent.titleLayout.root.setOnClickListener { view ->
                        listener?.onTitleClick(
                            adapter = this@ReviewListAdapter,
                            position = position
                        )
                    }

                    binding.reviewContent.actionBar.shareButton.setOnClickListener {
                        listener?.onShareClick(
                            adapter = this@ReviewListAdapter,
                            view = itemView,
                            position = position
                        )
                    }

                    binding.reviewContent.actionBar.bookmarkButton.setOnClickListener {
                        listener?.onBookmarkClick(
                            adapter = this@ReviewListAdapter,
                            position = position
                        )
                    }
                } else {
                    binding.reviewLock.root.setOnClickListener {
                        listener?.onMoreReviewClick(
                            adapter = this@ReviewListAdapter,
                            position = position
                        )
                    }
                }
            }
            // The tag holds the position from bind time, which can go stale if items later shift
            // without a rebind.
            itemView.tag = position // 초기 position 저장
        }
    }

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(listener: ReviewActionListener?) {
            itemView.setOnClickListener { listener?.onFooterClick() }
            // The footer tag is always 0, so it cannot be told apart by tag from the row at
            // position 0.
            itemView.tag = 0
        }
    }

    /**
     * Out-of-range positions, such as the footer's, give 0.
     */
    fun getReviewId(position: Int): Int = reviewIds.getOrNull(position) ?: 0

    /**
     * This gives the value used for isHidden.
     */
    fun anyTrue(isBlockedFeed: Boolean, isBlockedUser: Boolean): Boolean = isBlockedFeed || isBlockedUser

    /**
     * This gives the value used for isLocked: a blocked user always means unlocked, and otherwise
     * the lock follows the feed flag.
     */
    fun resolveExpanded(
        isBlockedFeed: Boolean,
        isBlockedUser: Boolean
    ): Boolean = if (isBlockedUser) false else isBlockedFeed

    private fun isBlockedUser(blgId: String): Boolean {
        // blgId goes through toInt, so a non-numeric ID throws NumberFormatException. The ID is
        // compared with each blocked entry's userId.
        return blockedUsers?.filter { it.userId == blgId.toInt() }?.isNotEmpty() ?: false
    }

    /**
     * The positions passed to these callbacks are the ones captured at bind time.
     */
    interface ReviewActionListener {
        fun onMenuClick(adapter: ReviewListAdapter, position: Int)
        fun onReportClick(adapter: ReviewListAdapter, position: Int)
        fun onLikeToggle(adapter: ReviewListAdapter, position: Int, liked: Boolean)
        fun onBookmarkClick(adapter: ReviewListAdapter, position: Int)
        fun onShareClick(adapter: ReviewListAdapter, view: View, position: Int)
        fun onMoreReviewClick(adapter: ReviewListAdapter, position: Int)
        fun onProfileClick(adapter: ReviewListAdapter, position: Int)
        fun onTitleClick(adapter: ReviewListAdapter, position: Int)
        fun onReviewImageClick(adapter: ReviewListAdapter, position: Int, clickedIndex: Int)
        fun onReplyClick(adapter: ReviewListAdapter, view: View, position: Int)
        fun onFooterClick()
        fun onDeleteClick(adapter: ReviewListAdapter, position: Int)
        fun onCommentClick(adapter: ReviewListAdapter, position: Int)
        fun onValidationInfoClick(adapter: ReviewListAdapter, position: Int)
    }

    companion object {
        /**
         * This value is in dp and is converted to pixels for the spacing between images.
         */
        private const val SPACING = 12
    }
}
