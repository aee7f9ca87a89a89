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
import fb.UserDao
import app.intent.DetailIntentFactory
import app.intent.FilterIntentFactory
import app.intent.FilterIntentFactory2
import app.intent.ProductDetailIntentFactory
import app.intent.StringIdIntentFactory
import app.intent.StringIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.data.review.ReviewCache
import kr.co.dralero.valrazo.presentation.common.adapter.ReviewListAdapter
import kr.co.dralero.valrazo.presentation.common.custom.BlockActions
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
import mc.ProductSummary
import app.binding.FragmentScrapReviewBinding
import app.binding.ItemReviewBinding
import yg.LayoutRes
import yg.StringRes
import app.review.model.map

/**
 * Scrapped-review list with paging. The review rows live in the local reviews list, which the
 * adapter shares. Click handlers look each review up in ReviewCache, using the value returned by
 * getItemPosition.
 */
@AndroidEntryPoint
class ScrapReviewFragment : Hilt_ScrapReviewFragment(), ReviewListAdapter.Listener, ReviewActions, BlockActions {

    override var screenName: String = "scrap/review_list"

    private val viewModel by viewModels<ReviewViewModel>()

    /**
     * The adapter is built on this same list instance, so any add, remove or clear here must be
     * followed by a notify call.
     */
    private val reviews = arrayListOf<ProductSummary>()

    /**
     * Its callback is added in onAttach and cleared in onDetach, so no update reaches a detached
     * fragment.
     */
    private val syncHelper = UserIdListLoader(this)

    private var adapter: ReviewListAdapter? = null

    /**
     * While true, EndlessScrollListener asks for no more pages. Only the result handler in
     * loadReviews sets it back to false.
     */
    private var loading = false
    private var totalCount = 0

    private lateinit var binding: FragmentScrapReviewBinding

    /**
     * Set in onCreate so that the first onResume, right after onViewCreated has started the
     * initial load, does not start a second one.
     */
    private var skipNextResume = false

    @Inject
    lateinit var createProductDetailIntent: ProductDetailIntentFactory

    @Inject
    lateinit var createReviewDetailIntent: FilterIntentFactory

    @Inject
    lateinit var createReviewPhotoGallerySlideIntent: DetailIntentFactory

    @Inject
    lateinit var otherUserReviewIntent: StringIntentFactory

    @Inject
    lateinit var createReviewWriteIntent: StringIdIntentFactory

    @Inject
    lateinit var ggomReviewWriteIntent: FilterIntentFactory2

    @Inject
    lateinit var userDao: UserDao

    companion object {
        fun newInstance(): ScrapReviewFragment {
            return ScrapReviewFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // For each user in the list, updates the follow state of every matching review and
        // refreshes the adapter.
        syncHelper.addCallback { userIdList ->
            for (userId in userIdList) {
                ReviewCache.updateFollowing(reviews, userId, UserIdListLoader.load(userId))
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onViewCreated already calls loadReviews(0), so the first resume after creation skips the
        // reload check.
        skipNextResume = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutRes.fragment_scrap_review,
            container,
            false,
        )
        binding.run {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        syncHelper.clearCallback()
    }

    override fun onPause() {
        super.onPause()
        // Raises the reload flag, so the next resume of this fragment reloads from index 0 unless
        // the flag has been cleared in the meantime.
        ReviewCache.setNeedsReload(true)
    }

    override fun onResume() {
        super.onResume()
        if (skipNextResume) {
            skipNextResume = false
        } else {
            when {
                // A reload takes priority over an update. A reload rebuilds the list, while an
                // update only redraws rows already loaded.
                ReviewCache.needsReload() -> loadReviews(0)
                ReviewCache.needsUpdate() -> {
                    adapter?.notifyDataSetChanged()
                    updateEmptyState(adapter?.itemCount ?: 0)
                }
            }
            syncHelper.notifyIfNeeded()
        }
        // Cleared on every resume, including the skipped first one, so a pending flag never
        // triggers a second refresh later.
        ReviewCache.setNeedsReload(false)
        ReviewCache.setNeedsUpdate(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = userDao.getUser()
        // Without a user, no layout manager, adapter or scroll listener is set up, so every
        // adapter?. call below does nothing.
        if (user != null) {
            binding.reviewList.apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                addItemDecoration(
                    SpacingDecoration(
                        outRect = Rect(0, 0, 0, 0),
                        verticalSpacing = KeyboardUtils.dpToPx(requireContext(), 8),
                    ),
                )
                val reviewListAdapter = ReviewListAdapter(
                    context = requireContext(),
                    reviews = reviews,
                    user = user,
                    listener = this@ScrapReviewFragment,
                    impressionListener = { item -> logProductImpression(item) },
                )
                this@ScrapReviewFragment.adapter = reviewListAdapter
                // Inside apply, this bare name is RecyclerView.adapter. The line above sets the
                // fragment's own field.
                adapter = reviewListAdapter
                addOnScrollListener(object : EndlessScrollListener(threshold = 3) {
                    // This reads the fragment's loading field, so an empty last page keeps paging
                    // locked.
                    override fun isLoading() = loading
                    override fun onLoadMore(totalItemCount: Int) {
                        // The item count already loaded is the start index of the next page. For
                        // example, after one page of 50, the next request starts at 50.
                        loadReviews(totalItemCount)
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                    }
                })
            }
            loadReviews(0)
        } else {
            KeyboardUtils.showToast(
                activity = requireActivity(),
                message = getString(StringRes.kill_by_none_user),
            )
        }
    }

    /**
     * With fromIndex 0, it resets the count, shows the list again and empties any loaded rows
     * before asking for the first page. Otherwise it appends the next page of 50.
     */
    private fun loadReviews(fromIndex: Int) {
        loading = true
        if (fromIndex == 0) {
            totalCount = 0
            binding.run {
                reviewList.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
            }
            // This skips the clear and the full redraw when nothing is loaded yet.
            if (reviews.count() > 0) {
                reviews.clear()
                adapter?.clearItems()
                adapter?.notifyDataSetChanged()
            }
        }

        // Each call shows its own spinner and observes a new LiveData on the view lifecycle. The
        // spinner is dismissed on both success and failure.
        val dialog = LoadingSpinnerDialog.createAndShow(requireActivity())

        viewModel.loadScrapReviews(fromIndex, 50).observe(viewLifecycleOwner) {
            dialog.dismiss()
            if (it.isSuccess()) {
                // A successful result must carry data, otherwise this throws.
                val reviewImages = requireNotNull(it.data())
                ReviewCache.put(reviewImages)
                val newReviews = ProductSummary.fromList(reviewImages)
                reviews.addAll(newReviews)
                adapter?.notifyDataSetChanged()
                val reviewCount = adapter?.itemCount ?: 0
                updateEmptyState(reviewCount)
                // An empty page marks the end of the list; paging stays locked after that.
                totalCount = if (newReviews.count() > 0) Int.MAX_VALUE else reviewCount
                if (totalCount > reviewCount) {
                    loading = false
                }
            } else {
                // After a failure, paging unlocks so that further scrolling retries the same
                // index.
                loading = false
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

    private fun updateEmptyState(count: Int) {
        binding.run {
            // Exactly one of the list and the empty view is shown at a time.
            reviewList.visibility = if (count == 0) View.GONE else View.VISIBLE
            emptyView.visibility = if (count == 0) View.VISIBLE else View.GONE
        }
    }

    private fun showBlockReasons(targetId: Int, list: List<String>) {
        // Three steps: pick a reason, confirm it, then send the block request for targetId with
        // the reason picked.
        showReasonPopup(requireActivity(), list) { popup, _, index ->
            val reason = popup.getItem(index)
            showBlockConfirm(requireContext()) { _, _, _ ->
                val dialog = LoadingSpinnerDialog.createAndShow(requireActivity())
                viewModel.blockReview(targetId, reason).observe(viewLifecycleOwner) { result ->
                    dialog.dismiss()
                    showBlockResult(requireContext(), result, popup)
                }
            }
        }
    }

    override fun onReviewImageClick(
        adapter: ReviewListAdapter,
        adapterPosition: Int,
        offset: Int,
    ) {
        val position = adapter.getItemPosition(adapterPosition)
        val review = ReviewCache.findById(position) ?: return
        EventTracker.logTypedEvent(
            requireContext(),
            LogEventType.UI_CLICK,
            Bundle().apply {
                putString("event_name_hint", "review_photo_view")
                putString("ui_name", "review_item_photo_item")
                putString("index", "$adapterPosition:$offset")
                putInt("item_id", review.id)
            },
        )
        startActivity(
            createReviewPhotoGallerySlideIntent.createIntent(
                context = requireContext(),
                currentTag = review.photos[offset].url(),
                position = offset,
                productCode = review.productCode(),
                reviewId = review.id,
                imageUrls = review.photos.map { image ->
                    image.map(reviewId = review.id)
                },
            ),
        )
    }

    override fun onProductClick(adapter: ReviewListAdapter, adapterPosition: Int) {
        val position = adapter.getItemPosition(adapterPosition)
        val review = ReviewCache.findById(position) ?: return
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
                review.productCode(),
            ).apply {
                // If the target activity is already in the task, it is brought to the front
                // instead of a new one being started.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            },
        )
    }

    override fun onLikeClick(
        adapter: ReviewListAdapter,
        itemView: View,
        adapterPosition: Int,
    ) {
        val position = adapter.getItemPosition(adapterPosition)
        val review = ReviewCache.findById(position) ?: return
        val currentUserId = viewModel.getCurrentUserId()
        val userId = review.userId
        val eventBundle = bundleOf(
            "index" to adapterPosition,
            "item_id" to position,
        )
        // The click is logged before checkLikeAllowed runs, so denied taps are logged too.
        if (review.isLiked()) {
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
        if (!checkLikeAllowed(requireContext(), currentUserId, userId)) return

        val dialog = LoadingSpinnerDialog.createAndShow(requireActivity())
        val liveData = viewModel.loadReviewList(
            reviewId = position,
            isLiked = review.isLiked(),
        )
        liveData.observe(viewLifecycleOwner) { result ->
            dialog.dismiss()
            showLikeConfirm(result, object : ReviewActions.BooleanCallback {
                override fun onResult(value: Boolean) {
                    // Only the model and this row's binding are updated, not the whole list. If
                    // the row's view no longer has a binding, only the model changes.
                    review.setLiked(value)
                    when (value) {
                        // The like count moves by one in the direction of the new state.
                        true -> review.increaseLikeCount()
                        false -> review.decreaseLikeCount()
                    }
                    val binding = DataBindingUtil.getBinding<ItemReviewBinding>(itemView)
                    binding?.run {
                        setLiked(value)
                        setLikeCount(review.likeCount())
                    }
                }
            })
        }
    }

    override fun onScrapClick(
        adapter: ReviewListAdapter,
        itemView: View,
        adapterPosition: Int,
    ) {
        val position = adapter.getItemPosition(adapterPosition)
        val review = ReviewCache.findById(position) ?: return
        val currentUserId = viewModel.getCurrentUserId()
        val userId = review.userId
        val eventBundle = bundleOf(
            "index" to adapterPosition,
            "item_id" to position,
        )
        if (review.isScrapped()) {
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
        if (!checkScrapAllowed(requireContext(), currentUserId, userId)) return

        val dialog = LoadingSpinnerDialog.createAndShow(requireActivity())
        // Unlike the like call, this passes the target state, which is the opposite of the current
        // one.
        val liveData = viewModel.toggleReviewScrap(position, !review.isScrapped())
        liveData.observe(viewLifecycleOwner) { result ->
            dialog.dismiss()
            showScrapConfirm(requireContext(), result, object : ReviewActions.BooleanCallback {
                override fun onResult(value: Boolean) {
                    review.setScrapped(value)
                    DataBindingUtil.getBinding<ItemReviewBinding>(itemView)?.setScrapped(value)
                }
            })
        }
    }

    override fun onHideToggleClick(
        adapter: ReviewListAdapter,
        itemView: View,
        adapterPosition: Int,
    ) {
        val position = adapter.getItemPosition(adapterPosition)
        val review = ReviewCache.findById(position) ?: return
        val userId = review.userId
        val currentUserId = viewModel.getCurrentUserId()
        if (!checkHideAllowed(requireContext(), currentUserId, userId)) return

        val dialog = LoadingSpinnerDialog.createAndShow(requireActivity())
        val liveData = when {
            // The follow and unfollow calls go through syncHelper, whose callback updates the
            // follow state of the loaded reviews.
            review.isFollowing() -> viewModel.unfollowUser(syncHelper, userId)
            else -> viewModel.followUser(syncHelper, userId)
        }
        liveData.observe(viewLifecycleOwner) { result ->
            dialog.dismiss()
            showHideConfirm(requireContext(), result, object : ReviewActions.BooleanCallback {
                override fun onResult(value: Boolean) {
                    review.setFollowing(value)
                    // The returned count is used as the number of loaded reviews by this user.
                    // When it is more than one, other rows change as well, so the whole list is
                    // redrawn. Otherwise only this row's binding is updated.
                    val count = ReviewCache.updateFollowing(reviews, review.userId, value)
                    when {
                        count > 1 -> adapter.notifyDataSetChanged()
                        else -> DataBindingUtil.getBinding<ItemReviewBinding>(itemView)?.setFollowing(value)
                    }
                }
            })
        }
    }

    override fun onReportClick(
        adapter: ReviewListAdapter,
        adapterPosition: Int,
    ) {
        val position = adapter.getItemPosition(adapterPosition)
        val review = ReviewCache.findById(position) ?: return
        val currentUserId = viewModel.getCurrentUserId()
        val userId = review.userId
        val productCode = review.productCode()

        showCheckingPopup(
            requireActivity(),
            currentUserId,
            userId,
            object : ReviewActions.SimpleCallback {
                override fun onConfirm() {
                    // The permission is checked only after the popup is confirmed, so the popup
                    // always shows.
                    if (!checkReportAllowed(requireContext(), currentUserId, userId)) return
                    when {
                        review.isGgom() -> startActivity(
                            ggomReviewWriteIntent.createIntent(
                                requireContext(),
                                productCode,
                                position,
                            ),
                        )
                        else -> startActivity(
                            createReviewWriteIntent.createIntent(
                                context = requireContext(),
                                productId = review.id,
                            ),
                        )
                    }
                }

                override fun onDelete() {
                    if (!checkDeleteAllowed(requireContext(), currentUserId, userId)) return
                    when {
                        // A review where isGgom() is true is never deleted from here. A message is
                        // shown instead.
                        review.isGgom() -> {
                            DialogBuilder(requireContext())
                                .message(getString(StringRes.ggom_review_do_not_delete))
                                .show()
                        }

                        else -> {
                            showDeleteConfirm(requireContext()) { _, _, _ ->
                                val dialog =
                                    LoadingSpinnerDialog.createAndShow(requireActivity())
                                viewModel.deleteReview(position) { result ->
                                    dialog.dismiss()
                                    showDeleteResult(
                                        requireContext(),
                                        result,
                                        object : ReviewActions.DeleteCallback {
                                            override fun onDeleted() {
                                                // Removes the row at the position captured when it
                                                // was clicked. The size check skips the removal if
                                                // the list has since become shorter than that.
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

    override fun onReviewLinkClick(adapter: ReviewListAdapter, adapterPosition: Int) {
        val position = adapter.getItemPosition(adapterPosition)
        val review = ReviewCache.findById(position) ?: return
        // With no review link, the click does nothing. onProductLinkClick works the same way with
        // productLink.
        review.reviewLink?.let { link ->
            openLink(requireContext(), link)
        }
    }

    override fun onProductLinkClick(adapter: ReviewListAdapter, adapterPosition: Int) {
        val position = adapter.getItemPosition(adapterPosition)
        val review = ReviewCache.findById(position) ?: return
        review.productLink?.let { link ->
            openUrl(requireContext(), link)
        }
    }

    override fun onCommentClick(adapter: ReviewListAdapter, adapterPosition: Int) {
        val position = adapter.getItemPosition(adapterPosition)
        val review = ReviewCache.findById(position) ?: return
        EventTracker.logTypedEvent(
            requireContext(),
            LogEventType.REVIEW_VIEW,
            Bundle().apply {
                putString("ui_name", "review_item_comment")
                putInt("index", adapterPosition)
                putInt("item_id", review.id)
            },
        )

        startActivity(
            createReviewDetailIntent.createIntent(
                context = requireContext(),
                contentId = position,
                openWithKeyboard = true,
            ).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            },
        )
    }

    override fun onOtherUserClick(adapter: ReviewListAdapter, adapterPosition: Int) {
        val position = adapter.getItemPosition(adapterPosition)
        val review = ReviewCache.findById(position) ?: return
        EventTracker.logTypedEvent(
            requireContext(),
            LogEventType.UI_CLICK,
            Bundle().apply {
                putString("event_name_hint", "user_review_list_view")
                putString("ui_name", "review_item_user")
                putInt("index", adapterPosition)
                putString("item_id", review.userId)
            },
        )
        startActivity(
            otherUserReviewIntent.createIntent(
                context = requireContext(),
                userId = review.userId,
            ).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            },
        )
    }

    override fun onBlockClick(adapter: ReviewListAdapter, adapterPosition: Int) {
        val position = adapter.getItemPosition(adapterPosition)
        val review = ReviewCache.findById(position) ?: return
        val currentUserId = viewModel.getCurrentUserId()
        // Block reasons are requested only when blocking is allowed. Otherwise the click does
        // nothing.
        if (checkBlockAllowed(requireContext(), currentUserId, review.userId)) {
            viewModel.loadBlockReasons().observe(viewLifecycleOwner) { result ->
                handleBlockReasonResult(requireContext(), result, position) { targetId, list ->
                    showBlockReasons(targetId, list)
                }
            }
        }
    }

    override fun onExpandChanged(
        adapter: ReviewListAdapter,
        adapterPosition: Int,
        isExpand: Boolean,
    ) {
        val position = adapter.getItemPosition(adapterPosition)
        val review = ReviewCache.findById(position) ?: return
        val bundle = Bundle()
        bundle.putInt("index", adapterPosition)
        bundle.putInt("item_id", review.id)

        // A collapse is logged as a UI click with a ui_name. An expand is logged as REVIEW_EXPAND
        // with no ui_name.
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
