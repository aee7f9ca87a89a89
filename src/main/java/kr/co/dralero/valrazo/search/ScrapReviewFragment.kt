/*
 * Shows the signed-in user's scrapped reviews in a paged list and handles every action a user can
 * take on a review row. Pages of 50 come from the view model. Each page is stored in ReviewCache
 * and added to a list that the adapter shares, and the list asks for more pages through an
 * endless-scroll listener. Row callbacks map the adapter position to a review id, look the review
 * up in ReviewCache, log an analytics event, then start a screen or a view-model call behind a
 * loading spinner. Shared ReviewCache flags, set on pause and read on resume, decide whether the
 * list reloads or only redraws.
 */
package kr.co.dralero.valrazo.search

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import database.UserDao
import app.intent.DetailIntentFactory
import app.intent.FilterIntentFactory
import app.intent.GgomReviewWriteIntentFactory
import app.intent.ProductIntentFactory2
import app.intent.StringIdIntentFactory
import app.intent.StringIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.data.review.ReviewCache
import kr.co.dralero.valrazo.presentation.common.adapter.ReviewAdapter
import kr.co.dralero.valrazo.presentation.common.custom.CustomSelector
import kr.co.dralero.valrazo.presentation.common.custom.EndlessScrollListener
import kr.co.dralero.valrazo.presentation.common.custom.ReviewActions
import kr.co.dralero.valrazo.presentation.common.custom.SpacingDecoration
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.UserIdListLoader
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import model.ProductSummary
import app.binding.FragmentScrapReviewBinding
import databinding.ReviewItemBinding
import kr.co.dralero.valrazo.R
import mapper.toGalleryImage

@AndroidEntryPoint
class ScrapReviewFragment : Hilt_ScrapReviewFragment(), ReviewAdapter.ReviewAdapterListener, ReviewActions, CustomSelector {

    /**
     * Passed as the source screen to the photo gallery intent in onImageClick.
     */
    var screenName: String = "scrap/review_list"

    private val viewModel by viewModels<ReviewViewModel>()

    /**
     * The same list object is handed to the adapter as its items, so code here changes it in place
     * and then notifies the adapter rather than replacing it.
     */
    private val reviews = arrayListOf<ProductSummary>()

    /**
     * Created lazily on first use, which is in onAttach, and released in onDetach; follow and
     * unfollow calls also pass it to the view model.
     */
    private val syncHelper by lazy { UserIdListLoader(requireActivity()) }

    /**
     * Stays null until onViewCreated finds a stored user, so every use of it here is null-safe.
     */
    private var adapter: ReviewAdapter? = null

    /**
     * Read by the endless-scroll listener to block overlapping page requests; it is set at the
     * start of loadReviews and cleared only when another page may exist or a request fails.
     */
    private var loading = false
    private var totalCount = 0

    private lateinit var binding: FragmentScrapReviewBinding

    /**
     * Set in onCreate and again after the first load in onViewCreated, so the resume that directly
     * follows creation does not reload a list that was just loaded.
     */
    private var skipNextResume = false

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    @Inject
    lateinit var createReviewDetailIntent: FilterIntentFactory

    @Inject
    lateinit var createReviewPhotoGallerySlideIntent: DetailIntentFactory

    @Inject
    lateinit var otherUserReviewIntent: StringIntentFactory

    @Inject
    lateinit var createReviewWriteIntent: StringIdIntentFactory

    @Inject
    lateinit var ggomReviewWriteIntent: GgomReviewWriteIntentFactory

    @Inject
    lateinit var userDao: UserDao

    companion object {
        fun newInstance(): ScrapReviewFragment {
            return ScrapReviewFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // For each followed user id the loader reports, follow flags are updated on that writer's
        // reviews in the shared list and the adapter is redrawn.
        syncHelper.load { userIdList ->
            for (userId in userIdList) {
                ReviewCache.updateFollowing(reviews, userId, UserIdListLoader.isFollowing(userId))
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        skipNextResume = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScrapReviewBinding.inflate(inflater, container, false)
        binding.run {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        syncHelper.release()
    }

    override fun onPause() {
        super.onPause()
        // Marks the list as stale whenever the fragment pauses, so a later resume that is not
        // skipped takes the full reload branch while the flag is still set.
        ReviewCache.setNeedsReload(true)
    }

    override fun onResume() {
        super.onResume()
        if (skipNextResume) {
            skipNextResume = false
        } else {
            // Reload is checked before changed, so a full reload from index 0 takes priority and a
            // plain redraw happens only when cached reviews changed but no reload was asked for.
            when {
                ReviewCache.needsReload() -> loadReviews(0)
                ReviewCache.isChanged() -> {
                    adapter?.notifyDataSetChanged()
                    updateEmptyState(adapter?.itemCount ?: 0)
                }
            }
            syncHelper.refresh()
        }
        // Both flags are cleared on every resume, even a skipped one, so each flag affects at most
        // one resume.
        ReviewCache.setNeedsReload(false)
        ReviewCache.setChanged(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a stored user no adapter or scroll listener is set up and nothing is loaded;
        // only a toast is shown.
        val user = userDao.selectAnyOne()
        if (user != null) {
            binding.reviewList.apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                addItemDecoration(
                    SpacingDecoration(
                        outRect = Rect(0, 0, 0, 0),
                        verticalSpacing = KeyboardUtils.dpToPx(requireContext(), 8),
                    ),
                )
                val reviewListAdapter = ReviewAdapter(
                    context = requireContext(),
                    items = reviews,
                    headerCount = 0,
                    user = user,
                    reviewCount = 0,
                    listener = this@ScrapReviewFragment,
                    onProductImpression = { item -> logProductImpression(item) },
                )
                // Inside apply, a bare adapter refers to the RecyclerView's property, so the
                // fragment's field needs the explicit qualifier; both are set to the same
                // instance.
                this@ScrapReviewFragment.adapter = reviewListAdapter
                adapter = reviewListAdapter
                // The listener calls onLoadMore with the current item count as the next offset
                // when the user scrolls near the end and isLoading returns false.
                addOnScrollListener(object : EndlessScrollListener(threshold = 3) {
                    override fun isLoading() = loading
                    override fun onLoadMore(totalItemCount: Int) {
                        loadReviews(totalItemCount)
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                    }
                })
            }
            loadReviews(0)
            // Set after the first load so the resume that follows does not reload the same page
            // again.
            skipNextResume = true
        } else {
            KeyboardUtils.showToast(
                context = requireActivity(),
                message = getString(R.string.kill_by_none_user),
            )
        }
    }

    /**
     * Requests up to 50 reviews starting at fromIndex and appends them to the shared list. Index 0
     * starts over and clears any rows already shown. With a first page of 50 results, totalCount
     * becomes Int.MAX_VALUE and loading is cleared, so the next scroll calls loadReviews(50).
     */
    private fun loadReviews(fromIndex: Int) {
        loading = true
        // A fresh load resets the count and shows the list again; the empty view returns only if
        // the result is empty.
        if (fromIndex == 0) {
            totalCount = 0
            binding.run {
                reviewList.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
            }
            if (reviews.count() > 0) {
                reviews.clear()
                adapter?.clear()
                adapter?.notifyDataSetChanged()
            }
        }

        // One spinner per request; the observer dismisses it when the result arrives, whether it
        // succeeded or failed.
        val dialog = LoadingSpinnerDialog.createAndShow(requireActivity())

        viewModel.loadScrapReviews(fromIndex, 50).observe(viewLifecycleOwner) {
            dialog.dismiss()
            if (it.isSuccess) {
                // A successful result is required to carry data; a null would throw here.
                val reviewImages = requireNotNull(it.data)
                // The raw results are cached first, because every row callback later looks its
                // review up in ReviewCache by id.
                ReviewCache.putReviews(reviewImages)
                val newReviews = ProductSummary.fromList(reviewImages)
                reviews.addAll(newReviews)
                adapter?.notifyDataSetChanged()
                val reviewCount = adapter?.itemCount ?: 0
                updateEmptyState(reviewCount)
                // An empty page marks the end of the list; paging stays locked after that.
                totalCount = if (newReviews.count() > 0) Int.MAX_VALUE else reviewCount
                // If a page returns nothing, totalCount equals the current item count, for example
                // 50 > 50 is false, so loading stays true and the scroll listener stops asking for
                // more.
                if (totalCount > reviewCount) {
                    loading = false
                }
            } else {
                // On failure loading is released, so scrolling can retry the same offset.
                loading = false
                // Guarded with context?, since the fragment may already be detached when the
                // result arrives.
                context?.let {
                    KeyboardUtils.showErrorToast(it)
                }
            }
        }
    }

    private fun logProductImpression(position: Int) {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEventType.PRODUCT_IMPRESSION,
            bundleOf(
                "item_id" to position,
                "item_type" to "product",
            ),
        )
    }

    /**
     * Switches between the list and the empty view: a count of 0 shows only the empty view, and
     * any other count shows only the list.
     */
    private fun updateEmptyState(count: Int) {
        binding.run {
            reviewList.visibility = if (count == 0) View.GONE else View.VISIBLE
            emptyView.visibility = if (count == 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Lets the user pick a reason from the popup. A confirm dialog follows, and only then is the
     * report sent with the picked item's text; the popup is passed along to the result handler.
     */
    private fun showBlockReasons(targetId: Int, list: List<String>) {
        showListPopup(requireActivity(), list) { popup, _, index ->
            val reason = popup.getItemText(index)
            showAccuseConfirmDialog(requireContext()) { _, _, _ ->
                val dialog = LoadingSpinnerDialog.createAndShow(requireActivity())
                viewModel.reportReview(targetId, reason).observe(viewLifecycleOwner) { result ->
                    dialog.dismiss()
                    handleAccuseResult(requireContext(), result, popup)
                }
            }
        }
    }

    override fun onImageClick(
        adapter: ReviewAdapter,
        adapterPosition: Int,
        offset: Int,
    ) {
        // Each row callback turns the adapter position into a review id through the adapter and
        // silently ignores the click if ReviewCache has no review for that id.
        val position = adapter.getReviewId(adapterPosition)
        val review = ReviewCache.getReview(position) ?: return
        EventTracker.logTypedEvent(
            requireContext(),
            LogEventType.UI_CLICK,
            Bundle().apply {
                putString("event_name_hint", "review_photo_view")
                putString("ui_name", "review_item_photo_item")
                putString("index", "$adapterPosition:$offset")
                putInt("item_id", review.reviewId)
            },
        )
        // The gallery opens at the clicked image, chosen by offset into the review's image list,
        // and receives every image of the review converted for the gallery.
        startActivity(
            createReviewPhotoGallerySlideIntent.createIntent(
                requireContext(),
                review.reviewId.toString(),
                review.images[offset].imageId,
                offset,
                review.productCode,
                null, screenName, null, null,
                review.images.map { image ->
                    image.toGalleryImage(review.reviewId)
                },
            ),
        )
    }

    override fun onProductClick(adapter: ReviewAdapter, adapterPosition: Int) {
        val position = adapter.getReviewId(adapterPosition)
        val review = ReviewCache.getReview(position) ?: return
        EventTracker.logTypedEvent(
            requireContext(),
            LogEventType.PRODUCT_CLICK,
            Bundle().apply {
                putString("ui_name", "review_item_product")
                putString("item_type", "product")
                putInt("item_id", review.productId)
            },
        )
        startActivity(
            createProductDetailIntent.newIntent(
                requireContext(),
                review.productId, null, null, false,
            ).apply {
                // Reorder-to-front brings an existing instance of the target activity forward
                // instead of stacking a new one; the detail, comment and user screens below use
                // the same flag.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            },
        )
    }

    override fun onLikeClick(
        adapter: ReviewAdapter,
        itemView: View,
        adapterPosition: Int,
    ) {
        val position = adapter.getReviewId(adapterPosition)
        val review = ReviewCache.getReview(position) ?: return
        val currentUserId = viewModel.getCurrentUserId()
        val userId = review.writerId
        val eventBundle = bundleOf(
            "index" to adapterPosition,
            "item_id" to position,
        )
        // The event is logged before the permission check, so a click is recorded even when the
        // check rejects the like.
        if (review.isLiked) {
            eventBundle.putString("ui_name", "review_item_like_remove_btn")
            eventBundle.putString("event_name_hint", "review_like_remove")
            EventTracker.logTypedEvent(
                requireContext(),
                LogEventType.UI_CLICK,
                eventBundle,
            )
        } else {
            EventTracker.logTypedEvent(
                requireContext(),
                LogEventType.REVIEW_LIKE,
                eventBundle,
            )
        }
        if (!checkCanLikeReview(requireContext(), currentUserId, userId)) return

        val dialog = LoadingSpinnerDialog.createAndShow(requireActivity())
        // The current liked state is passed, unlike the scrap call, which passes the wanted new
        // state.
        val liveData = viewModel.likeReview(
            reviewId = position,
            isLiked = review.isLiked,
        )
        liveData.observe(viewLifecycleOwner) { result ->
            dialog.dismiss()
            // The callback's value becomes the new liked state, and the count moves by one in the
            // same direction: true adds one, false removes one.
            observeResult(result, object : ReviewActions.BooleanCallback {
                override fun onResult(value: Boolean) {
                    review.isLiked = value
                    when (value) {
                        true -> review.increaseLikeCount()
                        false -> review.decreaseLikeCount()
                    }
                    // The row is updated through its data binding instead of notifying the
                    // adapter. If no binding is found, only the cached review object changes.
                    val binding = DataBindingUtil.getBinding<ReviewItemBinding>(itemView)
                    binding?.run {
                        setLiked(value)
                        setLikeCount(review.likeCount)
                    }
                }
            })
        }
    }

    override fun onScrapClick(
        adapter: ReviewAdapter,
        itemView: View,
        adapterPosition: Int,
    ) {
        val position = adapter.getReviewId(adapterPosition)
        val review = ReviewCache.getReview(position) ?: return
        val currentUserId = viewModel.getCurrentUserId()
        val userId = review.writerId
        val eventBundle = bundleOf(
            "index" to adapterPosition,
            "item_id" to position,
        )
        if (review.isScrapped) {
            eventBundle.putString("ui_name", "review_item_scrap_remove_btn")
            eventBundle.putString("event_name_hint", "review_scrap_remove")
            EventTracker.logTypedEvent(
                requireContext(),
                LogEventType.UI_CLICK,
                eventBundle,
            )
        } else {
            EventTracker.logTypedEvent(
                requireContext(),
                LogEventType.REVIEW_SCRAP,
                eventBundle,
            )
        }
        if (!checkCanLikeReview(requireContext(), currentUserId, userId)) return

        val dialog = LoadingSpinnerDialog.createAndShow(requireActivity())
        // The wanted state is passed, so an unscrapped review asks for true.
        val liveData = viewModel.toggleReviewScrap(position, !review.isScrapped)
        liveData.observe(viewLifecycleOwner) { result ->
            dialog.dismiss()
            scrapReview(requireContext(), result, object : ReviewActions.BooleanCallback {
                override fun onResult(value: Boolean) {
                    review.isScrapped = value
                    // Only the row's binding is updated; the review stays in the shared list even
                    // when it is unscrapped.
                    DataBindingUtil.getBinding<ReviewItemBinding>(itemView)?.setScrapped(value)
                }
            })
        }
    }

    /**
     * Follows or unfollows the review's writer based on the loader's current follow state, after a
     * check that the current user may follow that writer.
     */
    fun onHideToggleClick(
        adapter: ReviewAdapter,
        itemView: View,
        adapterPosition: Int,
    ) {
        val position = adapter.getReviewId(adapterPosition)
        val review = ReviewCache.getReview(position) ?: return
        val userId = review.writerId
        val currentUserId = viewModel.getCurrentUserId()
        if (!checkCanFollowUser(requireContext(), currentUserId, userId)) return

        val dialog = LoadingSpinnerDialog.createAndShow(requireActivity())
        val liveData = when {
            UserIdListLoader.isFollowing(userId) -> viewModel.unfollowUser(syncHelper, userId)
            else -> viewModel.followUser(syncHelper, userId)
        }
        liveData.observe(viewLifecycleOwner) { result ->
            dialog.dismiss()
            subscribeUser(requireContext(), result, object : ReviewActions.BooleanCallback {
                override fun onResult(value: Boolean) {
                    // The loader's state is updated first, so the next toggle chooses the opposite
                    // call.
                    syncHelper.updateFollowState(userId, value)
                    // The returned count is the number of rows whose writer flag changed. If that
                    // writer has, say, 3 reviews in the list, the whole list is redrawn; otherwise
                    // only the clicked row is.
                    val count = ReviewCache.updateFollowing(reviews, review.writerId, value)
                    when {
                        count > 1 -> adapter.notifyDataSetChanged()
                        else -> adapter.notifyItemChanged(adapterPosition)
                    }
                }
            })
        }
    }

    override fun onMoreClick(
        adapter: ReviewAdapter,
        adapterPosition: Int,
    ) {
        val position = adapter.getReviewId(adapterPosition)
        val review = ReviewCache.getReview(position) ?: return
        val currentUserId = viewModel.getCurrentUserId()
        val userId = review.writerId
        val productCode = review.productCode

        showReviewMenu(
            requireActivity(),
            currentUserId,
            userId,
            object : ReviewActions.EditDeleteCallback {
                // Only the writer can edit. Ggom reviews open their own editor keyed by product
                // code and review id, and other reviews open the regular editor keyed by review
                // id.
                override fun onEdit() {
                    if (!checkReviewWriter(requireContext(), currentUserId, userId)) return
                    when {
                        review.isGgomReview -> startActivity(
                            ggomReviewWriteIntent.createIntent(
                                requireContext(),
                                productCode,
                                position, null, null, null, 0, null,
                            ),
                        )
                        else -> startActivity(
                            createReviewWriteIntent.createIntent(
                                requireContext(),
                                null, review.reviewId,
                            ),
                        )
                    }
                }

                override fun onDelete() {
                    if (!checkReviewWriter(requireContext(), currentUserId, userId)) return
                    when {
                        // Ggom reviews are never deleted from here; a message dialog is shown
                        // instead.
                        review.isGgomReview -> {
                            DialogBuilder(requireContext())
                                .setMessage(getString(R.string.ggom_review_do_not_delete))
                                .show()
                        }

                        else -> {
                            showDeleteDialog(requireContext()) { _, _, _ ->
                                val dialog =
                                    LoadingSpinnerDialog.createAndShow(requireActivity())
                                viewModel.deleteReview(position) { result ->
                                    dialog.dismiss()
                                    deleteReview(
                                        requireContext(),
                                        result,
                                        object : ReviewActions.SimpleCallback {
                                            override fun onConfirm() {
                                                // The adapter was built with headerCount 0, so
                                                // adapterPosition is used directly as the index into
                                                // reviews. The size check skips the removal if the
                                                // list shrank, for example after a reload, before
                                                // the delete finished.
                                                if (reviews.size > adapterPosition) {
                                                    reviews.removeAt(adapterPosition)
                                                    adapter.notifyDataSetChanged()
                                                    updateEmptyState(adapter.itemCount)
                                                }
                                            }
                                        },
                                    )
                                }
                            }
                        }
                    }
                }

            },
        )
    }

    override fun onReplyClick(adapter: ReviewAdapter, adapterPosition: Int) {
        val position = adapter.getReviewId(adapterPosition)
        val review = ReviewCache.getReview(position) ?: return
        // Nothing happens when the review has no reply id; the same holds for a missing comment in
        // onCommentClick.
        review.replyId?.let { link ->
            showCheckingPopup(requireContext(), link)
        }
    }

    override fun onCommentClick(adapter: ReviewAdapter, adapterPosition: Int) {
        val position = adapter.getReviewId(adapterPosition)
        val review = ReviewCache.getReview(position) ?: return
        review.comment?.let { link ->
            showGgomPopup(requireContext(), link)
        }
    }

    override fun onReviewCommentClick(adapter: ReviewAdapter, adapterPosition: Int) {
        val position = adapter.getReviewId(adapterPosition)
        val review = ReviewCache.getReview(position) ?: return
        EventTracker.logTypedEvent(
            requireContext(),
            LogEventType.REVIEW_VIEW,
            Bundle().apply {
                putString("ui_name", "review_item_comment")
                putInt("index", adapterPosition)
                putInt("item_id", review.reviewId)
            },
        )

        // The review id is passed to the detail screen together with a true flag.
        startActivity(
            createReviewDetailIntent.createFilterIntent(
                requireContext(),
                position, null, null,
                true,
            ).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            },
        )
    }

    override fun onItemClick(adapter: ReviewAdapter, adapterPosition: Int) {
        val position = adapter.getReviewId(adapterPosition)
        val review = ReviewCache.getReview(position) ?: return
        EventTracker.logTypedEvent(
            requireContext(),
            LogEventType.UI_CLICK,
            Bundle().apply {
                putString("event_name_hint", "user_review_list_view")
                putString("ui_name", "review_item_user")
                putInt("index", adapterPosition)
                // The writer id is logged as a string, because the user review screen below is
                // opened with it.
                putString("item_id", review.writerId)
            },
        )
        startActivity(
            otherUserReviewIntent.createIntent(
                requireContext(),
                review.writerId,
            ).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            },
        )
    }

    override fun onAccuseClick(adapter: ReviewAdapter, adapterPosition: Int) {
        val position = adapter.getReviewId(adapterPosition)
        val review = ReviewCache.getReview(position) ?: return
        val currentUserId = viewModel.getCurrentUserId()
        // The report options are fetched only after the check passes. The login guard hands the
        // target id and reason list to showBlockReasons, which shows them and sends the report.
        if (checkCanReportReview(requireContext(), currentUserId, review.writerId)) {
            viewModel.getAccuseReviewOptionsLiveData().observe(viewLifecycleOwner) { result ->
                setLoginGuard(requireContext(), result, position, object : CustomSelector.LoginGuardCallback {
                    override fun onSuccess(targetId: Int, items: List<String>) {
                        showBlockReasons(targetId, items)
                    }
                })
            }
        }
    }

    override fun onExpandChanged(
        adapter: ReviewAdapter,
        adapterPosition: Int,
        isExpand: Boolean,
    ) {
        val position = adapter.getReviewId(adapterPosition)
        val review = ReviewCache.getReview(position) ?: return
        val bundle = Bundle()
        bundle.putInt("index", adapterPosition)
        bundle.putInt("item_id", review.reviewId)

        // A collapse is logged as a UI click with its own ui_name, and an expand is logged as a
        // review-expand event without one.
        when (isExpand) {
            false -> {
                bundle.putString("ui_name", "review_item_collapse")
                EventTracker.logTypedEvent(
                    requireContext(),
                    LogEventType.UI_CLICK,
                    bundle,
                )
            }

            else -> EventTracker.logTypedEvent(
                requireContext(),
                LogEventType.REVIEW_EXPAND,
                bundle,
            )
        }
    }
}
