/*
 * Shows the signed-in user's own reviews in a paged list. Pages of 50 come from ReviewViewModel,
 * their full Review objects go into ReviewCache, and the list shown by the adapter holds
 * ProductSummary wrappers of them. Each adapter callback maps a row position to a review id, reads
 * that review back from ReviewCache, logs an analytics event through EventTracker and then
 * navigates, toggles a like or scrap, or opens a menu or popup. Paging state is shared between
 * loadReviews, which sets isLoading and totalCount, and the scroll listener, which only requests a
 * page while isLoading is false. onCreate loads the first page itself and marks the next onResume
 * to be skipped; later resumes use ReviewCache flags to decide between a full reload and a plain
 * redraw.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ActivityMyReviewBinding
import databinding.LoadMoreBinding
import databinding.ReviewItemBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.data.review.ReviewCache
import kr.co.dralero.valrazo.presentation.common.adapter.ReviewAdapter
import kr.co.dralero.valrazo.presentation.common.custom.CustomSelector
import kr.co.dralero.valrazo.presentation.common.custom.EndlessScrollListener
import kr.co.dralero.valrazo.presentation.common.custom.ReviewActions
import kr.co.dralero.valrazo.presentation.common.custom.SpacingDecoration
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.review.view.write.ReviewWriteGuideBottomSheet
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState
import app.intent.DetailIntentFactory
import app.intent.FilterIntentFactory
import app.intent.GgomReviewWriteIntentFactory
import app.intent.ProductIntentFactory2
import app.intent.StringIdIntentFactory
import mapper.toGalleryImage
import model.ProductSummary
import app.intent.MapIntentFactory
import reviewdata.Review
import kr.co.dralero.valrazo.R

class MyReviewActivity : Hilt_MyReviewActivity(), ReviewAdapter.ReviewAdapterListener, ReviewActions, CustomSelector {

    /**
     * The intent factories are lateinit injected fields, so a click handler that used one before
     * injection would throw UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var reviewPhotoGallerySlideIntent: DetailIntentFactory

    @Inject
    lateinit var reviewDetailIntent: FilterIntentFactory

    @Inject
    lateinit var reviewWriteIntent: StringIdIntentFactory

    @Inject
    lateinit var ggomReviewWriteIntent: GgomReviewWriteIntentFactory

    @Inject
    lateinit var productDetailIntent: ProductIntentFactory2

    private val viewModel: ReviewViewModel by viewModels()

    private lateinit var binding: ActivityMyReviewBinding

    /**
     * The rows behind the adapter: loadReviews appends each page here and clears it on a
     * first-page load, then calls notifyDataSetChanged, and its size is what gets compared with
     * totalCount.
     */
    private val reviews = ArrayList<ProductSummary>()

    private var adapter: ReviewAdapter? = null

    // Set while a page is being fetched; cleared only when more reviews remain on the server
    private var isLoading = false

    /**
     * Taken from the page metadata of the first page only and reset to 0 on every first-page load;
     * if that metadata is null it stays 0, so totalCount > reviews.size is false and paging does
     * not resume.
     */
    private var totalCount = 0

    /**
     * onCreate already calls loadReviews(0), so this makes the first onResume after it skip its
     * own reload check.
     */
    private var skipNextResumeRefresh = false

    // Emits the click time of the correction request info button to open the guide bottom sheet
    private val requestInfoClickEvent = MutableSharedFlow<Long>()

    /**
     * Returned from getScreenName and also passed to the photo gallery intent as its source
     * screen.
     */
    private var screenName = "my_review_list"

    /**
     * Each impression reported by the adapter produces two events, a generic review impression and
     * a product impression carrying the row index and product id.
     */
    private val reviewImpressionListener = object : ReviewAdapter.ReviewImpressionListener {
        override fun onImpression(index: Int, review: ProductSummary) {
            logReviewImpression()
            logProductImpression(index, review)
        }
    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun getActionBarToolbar(): Toolbar? {
        return binding.toolbarWrapper.getToolbar()
    }

    /**
     * Setup order matters here: the adapter must exist before setHeader is called on it, the
     * header must be set before the adapter is attached to the RecyclerView, and loadReviews(0)
     * runs last, after binding, adapter and listeners are in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyReviewBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@MyReviewActivity
        }
        setContentView(binding.root)

        // The Compose view only hosts the guide bottom sheet; the rest of the screen is
        // view-based.
        binding.composeView.setContent {
            val sheetState = rememberBottomSheetState()
            // Each click emits a fresh timestamp, so the collected value changes even on repeated
            // clicks and the LaunchedEffect below restarts every time.
            val event by requestInfoClickEvent.collectAsStateWithLifecycle(initialValue = null)

            // The initial value is null, so the sheet is not shown when the screen first composes,
            // only after a click.
            LaunchedEffect(event) {
                if (event != null) {
                    sheetState.show()
                }
            }

            ReviewWriteGuideBottomSheet(sheetState = sheetState)
        }

        skipNextResumeRefresh = true

        val toolbarWrapper = binding.toolbarWrapper
        toolbarWrapper.setLeftButton(CustomToolbarWrapper.ButtonType.BACK_BUTTON)
        toolbarWrapper.setTitle(toolbarWrapper.context.getString(R.string.myreview_title))

        // The activity passes itself twice, once as the ReviewAdapterListener that receives row
        // clicks and once more later in the argument list, and passes the reviews list that
        // loadReviews fills.
        adapter = ReviewAdapter(this, reviews, 0, viewModel.requireCurrentUser(), viewModel.getReviewCount(), this, reviewImpressionListener)

        // Pull-to-refresh goes through the same first-page path as the initial load, which clears
        // the current rows and resets totalCount.
        binding.swipeRefreshLayout.setOnRefreshListener { loadReviews(0) }

        val rvReviews = binding.rvReviews
        rvReviews.setHasFixedSize(true)
        rvReviews.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The 8 dp spacing between rows is converted to pixels for the current screen density
        // through KeyboardUtils.dpToPx.
        val spacingDecoration = SpacingDecoration(
            Rect(0, 0, 0, 0),
            KeyboardUtils.dpToPx(this, 8),
            true
        )
        rvReviews.addItemDecoration(spacingDecoration)

        // Inflated against rvReviews with attachToRoot false so it gets the list's layout params
        // while the adapter decides where to attach it.
        val headerBinding = LoadMoreBinding.inflate(layoutInflater, rvReviews, false)
        headerBinding.setExpanded(false)
        headerBinding.btnRequestInfo.setOnClickListener {
            EventTracker.logTypedEvent(this, LogEventType.UI_CLICK, bundleOf("ui_name" to "review_correct_request_info_btn"))
            // emit is a suspend call, so it runs in a coroutine tied to the activity lifecycle
            // rather than directly in the click listener.
            lifecycleScope.launch {
                requestInfoClickEvent.emit(System.currentTimeMillis())
            }
        }
        adapter?.setHeader(headerBinding)
        rvReviews.adapter = adapter

        // The listener asks isLoading before calling loadMore, and isLoading reads the activity
        // field, so a page request can only start after the previous page's result has cleared the
        // flag.
        rvReviews.addOnScrollListener(object : EndlessScrollListener(3) {
            override fun isLoading(): Boolean {
                return this@MyReviewActivity.isLoading
            }

            // Example: after one page the adapter holds the header plus 50 reviews, totalItemCount
            // is 51, and the next request starts at offset 50.
            override fun loadMore(totalItemCount: Int) {
                // The header row is not a review, so it is left out of the offset.
                loadReviews(totalItemCount - 1)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        binding.btnWriteReview.setOnClickListener {
            EventTracker.logTypedEvent(this, LogEventType.REVIEW_WRITE_BEGIN, bundleOf("ui_name" to "review_write_btn"))
            startActivity(reviewWriteIntent.createIntent(this, null, null))
        }

        val nicknameTextView = binding.tvNickname
        // A null nickname is shown as an empty string inside the formatted text.
        nicknameTextView.text = getString(kr.co.dralero.valrazo.R.string.myreview_nickname_text, viewModel.requireCurrentUser().nickname ?: "")
        loadReviews(0)
    }

    // The adapter always holds one extra item, so a count of one or less means no reviews
    private fun applyEmptyState(fetchedItemCount: Int) {
        // Example: with only the header row, itemCount is 1, so the empty view appears and
        // pull-to-refresh is disabled; with 2 or more rows both are reversed.
        val isEmpty = fetchedItemCount <= 1

        binding.emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.swipeRefreshLayout.isEnabled = !isEmpty
    }

    /**
     * Like the other row callbacks, this returns silently when the review is not in ReviewCache.
     * imagePosition picks both the starting image id and the start index, and the gallery receives
     * every image of the review mapped with toGalleryImage.
     */
    override fun onImageClick(adapter: ReviewAdapter, position: Int, imagePosition: Int) {
        val reviewId = adapter.getReviewId(position)
        val reviewContent = ReviewCache.getReview(reviewId) ?: return

        EventTracker.logTypedEvent(this@MyReviewActivity, LogEventType.UI_CLICK, bundleOf(
            "event_name_hint" to "review_photo_view",
            "ui_name" to "review_item_photo_item",
            "index" to "$position:$imagePosition",
            "item_id" to reviewContent.reviewId
        ))

        val intent = reviewPhotoGallerySlideIntent.createIntent(
            this@MyReviewActivity,
            reviewContent.reviewId.toString(),
            reviewContent.images[imagePosition].imageId,
            imagePosition,
            reviewContent.productCode,
            null, screenName, null, null,
            reviewContent.images.map { it.toGalleryImage(reviewContent.reviewId) }
        )

        startActivity(intent)
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing product detail activity in this task
     * forward instead of stacking a new copy.
     */
    override fun onProductClick(adapter: ReviewAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val reviewContent = ReviewCache.getReview(reviewId) ?: return

        EventTracker.logTypedEvent(this@MyReviewActivity, LogEventType.PRODUCT_CLICK, bundleOf(
            "index" to position,
            "item_type" to "product",
            "item_id" to reviewContent.productId
        ))

        val intent = productDetailIntent.newIntent(this@MyReviewActivity, reviewContent.productId, null, null, false)

        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    /**
     * Requests the opposite of the cached isScrapped value. The callback writes the result into
     * the cached Review and into the row's own binding, so the row updates without the adapter
     * being notified.
     */
    override fun onScrapClick(adapter: ReviewAdapter, itemView: View, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val reviewContent = ReviewCache.getReview(reviewId) ?: return

        if (checkCanLikeReview(this@MyReviewActivity, viewModel.getCurrentUserId(), reviewContent.writerId)) {
            val progressDialog = LoadingSpinnerDialog.create(this@MyReviewActivity)
            val blindResultLiveData = viewModel.toggleReviewScrap(reviewId, !reviewContent.isScrapped)

            // The LiveData is observed with the activity as owner, and the spinner is closed as
            // soon as any result arrives, before the result is inspected.
            blindResultLiveData.observe(this) { apiResult ->
                progressDialog.dismiss()
                scrapReview(this@MyReviewActivity, apiResult, object : ReviewActions.BooleanCallback {
                    override fun onResult(value: Boolean) {
                        reviewContent.isScrapped = value
                        val itemBinding = DataBindingUtil.getBinding<ReviewItemBinding>(itemView)
                        itemBinding?.setScrapped(value)
                    }
                })
            }
        }
    }

    /**
     * The event is logged before checkCanLikeReview runs, so it is recorded even when the like
     * request is not sent. The current isLiked value goes to likeReview, and the callback value
     * becomes the new state.
     */
    override fun onLikeClick(adapter: ReviewAdapter, itemView: View, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val reviewContent = ReviewCache.getReview(reviewId) ?: return

        val userId = viewModel.getCurrentUserId()
        val writerId = reviewContent.writerId

        val reviewLikeEvent = Bundle()
        reviewLikeEvent.putInt("index", position)
        reviewLikeEvent.putInt("item_id", reviewContent.reviewId)

        if (reviewContent.isLiked) {
            reviewLikeEvent.putString("event_name_hint", "review_like_remove")
            reviewLikeEvent.putString("ui_name", "review_item_like_remove_btn")
            EventTracker.logTypedEvent(this@MyReviewActivity, LogEventType.UI_CLICK, reviewLikeEvent)
        } else {
            EventTracker.logTypedEvent(this@MyReviewActivity, LogEventType.REVIEW_LIKE, reviewLikeEvent)
        }

        if (checkCanLikeReview(this@MyReviewActivity, userId, writerId)) {
            val progressDialog = LoadingSpinnerDialog.create(this@MyReviewActivity)
            val likeResultLiveData = viewModel.likeReview(reviewId, reviewContent.isLiked)

            likeResultLiveData.observe(this) { apiResult ->
                progressDialog.dismiss()
                observeResult(apiResult, object : ReviewActions.BooleanCallback {
                    override fun onResult(value: Boolean) {
                        reviewContent.isLiked = value
                        // Example: a review that was not liked with a count of 4 gets value true,
                        // becomes liked, and its count goes to 5 in both the cache and the row
                        // binding.
                        if (value) {
                            reviewContent.increaseLikeCount()
                        } else {
                            reviewContent.decreaseLikeCount()
                        }
                        val itemBinding = DataBindingUtil.getBinding<ReviewItemBinding>(itemView)
                        itemBinding?.setLiked(value)
                        itemBinding?.setLikeCount(reviewContent.likeCount)
                    }
                })
            }
        }
    }

    /**
     * Expanding and collapsing are logged as different event types; only the collapse event
     * carries a ui_name.
     */
    override fun onExpandChanged(adapter: ReviewAdapter, position: Int, expanded: Boolean) {
        val reviewId = adapter.getReviewId(position)
        val reviewContent = ReviewCache.getReview(reviewId) ?: return

        val reviewAnalyticsParams = bundleOf(
            "index" to position,
            "item_id" to reviewContent.reviewId
        )

        if (expanded) {
            EventTracker.logTypedEvent(this@MyReviewActivity, LogEventType.REVIEW_EXPAND, reviewAnalyticsParams)
        } else {
            reviewAnalyticsParams.putString("ui_name", "review_item_collapse")
            EventTracker.logTypedEvent(this@MyReviewActivity, LogEventType.UI_CLICK, reviewAnalyticsParams)
        }
    }

    /**
     * The click is logged even when the review has no replyId; the popup opens only when replyId
     * is non-null.
     */
    override fun onReplyClick(adapter: ReviewAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val reviewContent = ReviewCache.getReview(reviewId) ?: return

        EventTracker.logTypedEvent(this@MyReviewActivity, LogEventType.UI_CLICK, bundleOf(
            "ui_name" to "review_validation_info_btn",
            "index" to position,
            "item_id" to reviewContent.reviewId
        ))

        val validationInfo = reviewContent.replyId ?: return
        showCheckingPopup(this@MyReviewActivity, validationInfo)
    }

    /**
     * As with the reply button, the event is logged first and the popup opens only when the review
     * has a comment.
     */
    override fun onCommentClick(adapter: ReviewAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val reviewContent = ReviewCache.getReview(reviewId) ?: return

        EventTracker.logTypedEvent(this@MyReviewActivity, LogEventType.UI_CLICK, bundleOf(
            "ui_name" to "review_item_ggom_info_btn",
            "index" to position,
            "item_id" to reviewContent.reviewId
        ))

        val ggomInfo = reviewContent.comment
        if (ggomInfo != null) {
            showGgomPopup(this@MyReviewActivity, ggomInfo)
        }
    }

    /**
     * Completed reviews open the detail screen; any other review reopens a write screen to edit
     * it, chosen by isGgomReview, and a different event type is logged for each case.
     */
    override fun onItemClick(adapter: ReviewAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val reviewContent = ReviewCache.getReview(reviewId) ?: return

        val productCode = reviewContent.productCode

        if (reviewContent.isCompleted) {
            val intent = reviewDetailIntent.createFilterIntent(this@MyReviewActivity, reviewId, null, null, false)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

            startActivity(intent)
            EventTracker.logTypedEvent(this@MyReviewActivity, LogEventType.REVIEW_VIEW, bundleOf(
                "ui_name" to "review_item_blind_modified",
                "index" to position
            ))
            return
        }

        val intent = if (reviewContent.isGgomReview) {
            ggomReviewWriteIntent.createIntent(this, productCode, reviewId, null, null, null, 0, null)
        } else {
            reviewWriteIntent.createIntent(this, null, reviewContent.reviewId)
        }

        startActivity(intent)
        EventTracker.logTypedEvent(this@MyReviewActivity, LogEventType.REVIEW_WRITE_BEGIN, bundleOf(
            "ui_name" to "review_item_blind",
            "index" to position,
            "review_id" to reviewContent.reviewId
        ))
    }

    override fun onReviewCommentClick(adapter: ReviewAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val reviewContent = ReviewCache.getReview(reviewId) ?: return

        EventTracker.logTypedEvent(this@MyReviewActivity, LogEventType.REVIEW_VIEW, bundleOf(
            "ui_name" to "review_item_comment",
            "index" to position,
            "item_id" to reviewContent.reviewId
        ))

        // Unlike onItemClick, this passes 0 instead of null as the second argument of
        // createFilterIntent.
        val intent = reviewDetailIntent.createFilterIntent(this@MyReviewActivity, reviewId, 0, null, false)

        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    override fun onMoreClick(adapter: ReviewAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val reviewContent = ReviewCache.getReview(reviewId) ?: return

        showReviewEditMenu(reviewContent.writerId, reviewId, reviewContent, position, adapter)
    }

    /**
     * Only when checkCanReportReview passes are the report options fetched; setLoginGuard then
     * hands the reasons and the target review id to showReportReasonPopup.
     */
    override fun onAccuseClick(adapter: ReviewAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val reviewContent = ReviewCache.getReview(reviewId) ?: return

        if (checkCanReportReview(this@MyReviewActivity, viewModel.getCurrentUserId(), reviewContent.writerId)) {
            viewModel.getAccuseReviewOptionsLiveData().observe(this) { apiResult ->
                setLoginGuard(this@MyReviewActivity, apiResult, reviewId, object : CustomSelector.LoginGuardCallback {
                    override fun onSuccess(targetId: Int, reasons: List<String>) {
                        showReportReasonPopup(reasons, targetId)
                    }
                })
            }
        }
    }

    /**
     * A locked row opens a blank write screen, with neither product nor review id.
     */
    override fun onLockedItemClick(adapter: ReviewAdapter, position: Int) {
        startActivity(reviewWriteIntent.createIntent(this, null, null))
    }

    /**
     * position is captured when the menu opens and is used later to remove the row after a
     * confirmed delete; both actions re-check the writer with checkReviewWriter before doing
     * anything.
     */
    private fun showReviewEditMenu(
        reviewUserId: String,
        reviewId: Int,
        review: Review,
        position: Int,
        adapter: ReviewAdapter
    ) {
        val currentUserId = viewModel.getCurrentUserId()
        val productCode = review.productCode

        showReviewMenu(this, currentUserId, reviewUserId, object : ReviewActions.EditDeleteCallback {
            override fun onDelete() {
                val removeEvent = Bundle()
                removeEvent.putString("event_name_hint", "review_remove")
                removeEvent.putString("ui_name", "review_item_remove_btn")
                removeEvent.putInt("item_id", reviewId)
                EventTracker.logTypedEvent(this@MyReviewActivity, LogEventType.UI_CLICK, removeEvent)

                if (checkReviewWriter(this@MyReviewActivity, currentUserId, reviewUserId)) {
                    // Reviews with isGgomReview only show a message and are never sent to
                    // deleteReview.
                    if (review.isGgomReview) {
                        DialogBuilder(this@MyReviewActivity)
                            .setMessage(getString(R.string.ggom_review_do_not_delete)).show()
                    } else {
                        showDeleteDialog(this@MyReviewActivity) { _, _, _ ->
                            val progressDialog = LoadingSpinnerDialog.create(this@MyReviewActivity)
                            viewModel.deleteReview(reviewId) { result ->
                                progressDialog.dismiss()
                                deleteReview(this@MyReviewActivity, result, object : ReviewActions.SimpleCallback {
                                    override fun onConfirm() {
                                        // The count given to applyEmptyState includes the header
                                        // row, so deleting the last review leaves 1 and shows the
                                        // empty view.
                                        adapter.removeItem(position)
                                        applyEmptyState(adapter.itemCount)
                                    }
                                })
                            }
                        }
                    }
                }
            }

            override fun onEdit() {
                val editEvent = Bundle()
                editEvent.putString("ui_name", "review_item_edit_btn")
                editEvent.putInt("review_id", reviewId)
                EventTracker.logTypedEvent(this@MyReviewActivity, LogEventType.REVIEW_WRITE_BEGIN, editEvent)

                if (checkReviewWriter(this@MyReviewActivity, currentUserId, reviewUserId)) {
                    val intent = if (review.isGgomReview) {
                        ggomReviewWriteIntent.createIntent(this@MyReviewActivity, productCode, reviewId, null, null, null, 0, null)
                    } else {
                        reviewWriteIntent.createIntent(this@MyReviewActivity, null, review.reviewId)
                    }
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * An offset of 0 means a first-page load that resets totalCount, hides the empty view and
     * clears the existing rows; any other offset appends a page of up to 50 reviews. Each call
     * observes a new LiveData from the view model.
     */
    fun loadReviews(currentItemCount: Int) {
        var firstStartList = true

        isLoading = true

        if (currentItemCount != 0) {
            firstStartList = false
        }

        if (firstStartList) {
            totalCount = 0
            binding.emptyView.visibility = View.GONE

            // The clear and notify are skipped when the list is already empty, as on the first
            // load.
            if (reviews.size > 0) {
                reviews.clear()
                adapter?.clear()
                adapter?.notifyDataSetChanged()
            }
        }

        val progressDialog = LoadingSpinnerDialog.create(this)
        val reviewUserId = viewModel.getCurrentUserId()

        val reviewLiveData = viewModel.loadUserReviews(reviewUserId.toInt(), currentItemCount, 50, false)

        reviewLiveData.observe(this) { reviewListResult ->
            binding.swipeRefreshLayout.isRefreshing = false
            progressDialog.dismiss()

            if (reviewListResult.isSuccess) {
                // A successful result is expected to carry data; the !! throws if it does not.
                val reviewPage = reviewListResult.data!!
                val members = reviewPage.reviews
                // The full reviews are cached before the rows are added, because every click
                // handler looks reviews up by id in ReviewCache.
                ReviewCache.putReviews(members)
                val convertedReviews = ProductSummary.fromList(members)

                if (firstStartList) {
                    val meta = reviewPage.meta

                    if (meta != null) {
                        totalCount = meta.totalCount
                    }
                }

                reviews.addAll(convertedReviews)

                adapter?.notifyDataSetChanged()

                val itemCount = adapter?.itemCount ?: 0
                applyEmptyState(itemCount)

                // Example: with a total of 120 and 50 reviews after the first page, isLoading is
                // cleared so scrolling can request the next page.
                if (totalCount > reviews.size) {
                    isLoading = false
                }
            } else {
                // On failure only a toast is shown; isLoading stays true, so scrolling cannot
                // request more pages until the next first-page load.
                KeyboardUtils.showErrorToast(this)
            }
        }
    }

    /**
     * The reason text is read from the popup at the chosen position, confirmed in a dialog, and
     * only then sent with the review id to reportReview.
     */
    private fun showReportReasonPopup(reasonList: List<String>, targetId: Int) {
        showListPopup(this, reasonList) { popup, _, position ->
            val reason = popup.getItemText(position)
            showAccuseConfirmDialog(this) { _, _, _ ->
                val progressDialog = LoadingSpinnerDialog.create(this)
                viewModel.reportReview(targetId, reason).observe(this) { apiResult ->
                    progressDialog.dismiss()
                    handleAccuseResult(this, apiResult, popup)
                }
            }
        }
    }

    private fun logReviewImpression() {
        EventTracker.logTypedEvent(this, LogEventType.REVIEW_IMPRESSION, bundleOf("ui_name" to "review_item"))
    }

    private fun logProductImpression(index: Int, review: ProductSummary) {
        EventTracker.logTypedEvent(this, LogEventType.PRODUCT_IMPRESSION, bundleOf(
            "item_id" to review.review.productId,
            "item_type" to "product",
            "index" to index
        ))
    }

    /**
     * Marks the cache as paused while another screen is in front.
     */
    override fun onPause() {
        super.onPause()
        ReviewCache.setPaused(true)
    }

    /**
     * After the skipped first resume, a reload flag from ReviewCache triggers a full first-page
     * load; otherwise a change flag only redraws the current rows and rechecks the empty state.
     * Both flags are cleared on every resume, including the skipped one.
     */
    override fun onResume() {
        super.onResume()
        if (skipNextResumeRefresh) {
            skipNextResumeRefresh = false
        } else {
            if (ReviewCache.needsReload()) {
                loadReviews(0)
            } else if (ReviewCache.isChanged()) {
                adapter?.notifyDataSetChanged()
                applyEmptyState(adapter?.itemCount ?: 0)
            }
        }
        ReviewCache.setPaused(false)
        ReviewCache.setNeedsReload(false)
    }

    /**
     * Builds a plain intent for this screen with no extras.
     */
    class ReviewIntentFactory : MapIntentFactory {
        override fun createIntent(context: Context): Intent {
            return Intent(context, MyReviewActivity::class.java)
        }
    }
}
