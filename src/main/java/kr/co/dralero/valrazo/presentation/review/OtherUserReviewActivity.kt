/*
 * Shows another user's profile header and a paginated list of their reviews, with follow, block,
 * report and per-review actions. The user id arrives as the "otherUserId" intent extra, which
 * IntentCreator writes. handleIntentExtras stores it and requestOtherUser fetches the profile; for
 * an active account that request triggers loadReviewList(0), and it also asks UserBlockViewModel
 * for the block state. Pages of 50 reviews are appended to reviewList, the same list the
 * ReviewAdapter was built with, while ReviewCache holds the full review objects that every row
 * callback looks up by review id. Follow, like and scrap results update local fields and row
 * bindings directly, without reloading the list.
 */
package kr.co.dralero.valrazo.presentation.review

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.ReviewActivityBinding
import databinding.ReviewItemBinding
import base.Resource
import javax.inject.Inject
import kr.co.dralero.valrazo.data.review.ReviewCache
import kr.co.dralero.valrazo.data.review.ReviewRepository
import kr.co.dralero.valrazo.presentation.common.adapter.ReviewAdapter
import kr.co.dralero.valrazo.presentation.common.custom.CustomSelector
import kr.co.dralero.valrazo.presentation.common.custom.EndlessScrollListener
import kr.co.dralero.valrazo.presentation.common.custom.ReviewActions
import kr.co.dralero.valrazo.presentation.common.custom.SpacingDecoration
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.UserBlockViewModel
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewViewModel
import kr.co.dralero.valrazo.presentation.util.ActivityUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.presentation.util.UserIdListLoader
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import mapper.toGalleryImage
import model.ProductSummary
import app.categories.UserBlockRequest
import app.intent.DetailIntentFactory
import app.intent.FilterIntentFactory
import app.intent.GgomReviewWriteIntentFactory
import app.intent.ProductIntentFactory2
import app.intent.StringIdIntentFactory
import navigation.CreateOtherUserReviewIntent
import kr.co.dralero.valrazo.R

class OtherUserReviewActivity : OtherUserReviewActivityBase(),
    SwipeRefreshLayout.OnRefreshListener,
    ReviewAdapter.ReviewAdapterListener,
    ReviewActions,
    CustomSelector {

    /**
     * Both view models are scoped to this activity through viewModels(), so they outlive
     * configuration changes while the activity lives.
     */
    private val reviewViewModel by viewModels<ReviewViewModel>()
    private val userViewModel by viewModels<UserBlockViewModel>()
    lateinit var binding: ReviewActivityBinding

    @Inject
    lateinit var stringIdIntentFactory: StringIdIntentFactory

    @Inject
    lateinit var filterIntentFactory2: GgomReviewWriteIntentFactory

    @Inject
    lateinit var detailIntentFactory: DetailIntentFactory

    @Inject
    lateinit var filterIntentFactory: FilterIntentFactory

    @Inject
    lateinit var productIntentFactory: ProductIntentFactory2

    /**
     * Named profileImage but bound to the header's follow button. It is lazy, so it must not be
     * read before onCreate assigns binding.
     */
    val profileImage: View by lazy { binding.header.followButton }

    @Inject
    lateinit var reviewRepository: ReviewRepository
    /**
     * Same lazy rule: reading it before binding is assigned throws, because binding is lateinit.
     */
    private val reviewRecyclerView by lazy { binding.otherUserReviewRecyclerView }
    /**
     * Total taken from the first page's meta. Pagination keeps accepting loads only while the
     * adapter holds fewer items than this.
     */
    private var loadedTotalCount = 0
    /**
     * Review count from the same meta. It is passed to the adapter and to ProductSummary.isLocked
     * when naming impression events.
     */
    private var reviewCount = 0
    /**
     * Stops EndlessScrollListener from asking for another page while one is in flight. It is set
     * on every load and cleared on failure or when more items remain.
     */
    private var isLoading = false
    /**
     * Shared by reference with ReviewAdapter, so adding to or clearing this list, followed by
     * notifyDataSetChanged, is how rows change.
     */
    private val reviewList = arrayListOf<ProductSummary>()
    private var otherUserId: String? = null
    private var otherUserNickName: String? = null
    /**
     * Mirrors the follow state shown by the binding and decides whether a tap on the follow button
     * follows or unfollows.
     */
    private var isFollowing = false
    /**
     * Becomes true once the user picks the block menu item. Until then, block-state updates change
     * the UI without a toast, so the first result from loadBlockState stays silent.
     */
    private var isBlocked = false
    /**
     * Set in onCreate so the first onResume skips the reload checks, because onCreate's profile
     * request already loads the list.
     */
    private var isFirstResume = false

    /**
     * Built with this activity, refreshed on every resume after the first, and released in
     * onDestroy.
     */
    private val userIdListLoader = UserIdListLoader(this)
    override fun getScreenName() = "user_review_list"
    /**
     * Forwards each row impression to impressionEvent with its position and review id.
     */
    private val impressionListener = object : ReviewAdapter.ReviewImpressionListener {
        override fun onImpression(position: Int, review: ProductSummary) {
            impressionEvent(position, review.reviewId)
        }
    }

    private val toolbarWrapper: CustomToolbarWrapper
        get() = binding.toolbarWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isFirstResume = true
        binding = ReviewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sets up the toolbar: back button, title, and the more button that opens the block/report
        // popup anchored on the toolbar.
        toolbarWrapper.run {
            setLeftButton(CustomToolbarWrapper.ButtonType.BACK_BUTTON)
            setTitle(R.string.other_user_review)
            binding.moreButton.setOnClickListener {
                onMoreMenuClick(this)
            }
        }

        // A logged-in user is required. Without one the screen finishes with an error before any
        // listener or request is set up.
        val user = userViewModel.loginUser
        if (user == null) {
            ActivityUtils.finishWithError(this)
            return
        }

        // Looks for this profile's id in the loaded id list. When it is found, the follow flag and
        // binding come from UserIdListLoader.isFollowing; otherwise the current flag is left
        // unchanged.
        userIdListLoader.load { userIdList ->
            val id = userIdList.firstOrNull { it == otherUserId }
            if (id != null) {
                isFollowing = UserIdListLoader.isFollowing(id)
                binding.setIsFollowing(isFollowing)
            }
        }

        // Pull-to-refresh calls onRefresh, which reloads from offset 0.
        binding.swipeRefreshLayout.setOnRefreshListener(this)

        reviewRecyclerView.run {
            layoutManager = LinearLayoutManager(this@OtherUserReviewActivity, RecyclerView.VERTICAL, false)

            // Adds 8dp spacing between rows with zero extra rect insets, converted to pixels for
            // the current density.
            addItemDecoration(
                SpacingDecoration(
                    Rect(0, 0, 0, 0), ActivityUtils.dpToPx(this@OtherUserReviewActivity, 8)
                )
            )

            // The adapter reads reviewList directly. Its trailing lambda reports product
            // impressions by product id.
            adapter = ReviewAdapter(
                this@OtherUserReviewActivity,
                reviewList,
                0,
                user,
                reviewViewModel.getReviewCount(),
                this@OtherUserReviewActivity,
                impressionListener
            ) {
                productImpressionEvent(it)
            }

            // Asks for the next page using the current total item count as the offset, e.g. 50
            // after the first page, and skips while isLoading is true.
            addOnScrollListener(object : EndlessScrollListener(3) {
                override fun isLoading() = this@OtherUserReviewActivity.isLoading

                override fun onLoadMore(totalItemCount: Int) {
                    loadReviewList(totalItemCount)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }

        profileImage.setOnClickListener {
            onFollowButtonClick()
        }

        // Runs after the list is set up, since a successful profile request leads to
        // loadReviewList, which updates the list and its adapter.
        handleIntentExtras(intent)
        observeViewModels()
    }

    override fun onDestroy() {
        super.onDestroy()
        userIdListLoader.release()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent replaces the stored user id and requests the profile again; on success the
        // list is rebuilt from offset 0.
        handleIntentExtras(intent)
    }

    override fun onPause() {
        super.onPause()
        // Flags ReviewCache as paused while the screen is not in front. onResume clears this flag.
        ReviewCache.setPaused(true)
    }

    override fun onRefresh() {
        loadReviewList(0)
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows onCreate, which already requested data, so only later resumes
        // consult the cache.
        if (isFirstResume) {
            isFirstResume = false
        } else {
            ReviewCache.run {
                // needsReload takes priority and triggers a full reload from 0. Otherwise a
                // changed cache only redraws the existing rows and recomputes the empty state.
                if (needsReload()) {
                    loadReviewList(0)
                } else if (isChanged()) {
                    val adapter = binding.otherUserReviewRecyclerView.adapter
                    adapter?.let {
                        it.notifyDataSetChanged()
                        updateEmptyState(it.itemCount)
                    }
                }
            }

            // Reloads the follow id list each time the screen comes back.
            userIdListLoader.refresh()
        }
        // Runs on every resume, including the first, so each later pause/resume cycle starts with
        // cleared paused and changed flags.
        ReviewCache.run {
            setPaused(false)
            setChanged(false)
        }
    }

    override fun getActionBarToolbar(): Toolbar? = toolbarWrapper.getToolbar()

    /**
     * Reads the "otherUserId" extra. A null intent or a missing extra gives null, which makes
     * requestOtherUser finish the screen.
     */
    private fun handleIntentExtras(intent: Intent?) {
        val otherUserId = intent?.getStringExtra("otherUserId")
        this.otherUserId = otherUserId
        requestOtherUser(otherUserId)
        // Passes the user id to the base class as the screen_item_id extra.
        setExtras(
            bundleOf(
                "screen_item_id" to this.otherUserId
            )
        )
    }

    private fun observeViewModels() {
        userViewModel.run {
            // Block state drives which panel is visible. closeEvent finishes the screen when its
            // content is true.
            isBlocked.observe(this@OtherUserReviewActivity, Observer(::onBlockStateChanged))
            closeEvent.observe(this@OtherUserReviewActivity, Observer(::onUserIdResult))
        }
    }

    /**
     * Switches between the list and the empty view based on the count passed in; for example, 0
     * shows emptyView and hides the list.
     */
    private fun updateEmptyState(fetchedItemCount: Int) {
        val isEmpty = fetchedItemCount == 0
        reviewRecyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun requestOtherUser(
        otherUserId: String?
    ) {
        // The id must be non-null. The toInt calls below also require a decimal integer string, or
        // they throw NumberFormatException.
        if (otherUserId == null) {
            ActivityUtils.finishWithError(this)
            return
        }

        binding.setOtherUserId(otherUserId)
        // The spinner is dismissed in both the success and the error callbacks.
        val dialog = LoadingSpinnerDialog.createAndShow(this)

        ApiCallHelper.subscribe(
            reviewRepository.getOtherUser(otherUserId),
            { otherUser ->
                dialog.dismiss()

                val isFollowingUser = otherUser.isFollowed
                // An inactive account ends the screen with a fixed message instead of showing the
                // profile.
                if (otherUser.active) {
                    // Whether reviews are visible depends on the viewer id, the profile owner id,
                    // whether reviews are public, and the active flag.
                    val canShowReviews = ProductSummary.canShowReviews(
                        userViewModel.currentUserId,
                        otherUserId,
                        otherUser.isReviewPublic,
                        otherUser.active
                    )
                    binding.setCanShowReviews(canShowReviews)

                    // The server's follow state is applied only when reviews can be shown;
                    // otherwise isFollowing keeps its previous value.
                    if (canShowReviews) {
                        isFollowing = isFollowingUser
                        binding.setIsFollowing(isFollowingUser)
                    }

                    binding.setOtherUser(otherUser)
                    otherUserNickName = otherUser.nickName
                    // Flushes the bindings at once, so the header values are applied before the
                    // list request starts.
                    binding.executePendingBindings()

                    // Each successful profile load restarts the list from offset 0.
                    loadReviewList(0)
                } else {
                    ActivityUtils.finishWithMessage(this, "탈퇴한 회원입니다.")
                }
            },
            { _ ->
                dialog.dismiss()

                ActivityUtils.showNetworkError(this)
            }
        )

        // The block state is requested independently of the profile call. It arrives through
        // isBlocked, which observeViewModels observes.
        userViewModel.loadBlockState(otherUserId.toInt())
    }

    /**
     * Blocked hides the list behind blockedView, which shows the viewer's nickname; unblocked
     * shows the list again. Toasts appear only after the user has used the block menu item.
     */
    private fun onBlockStateChanged(isBlocked: Boolean) {
        if (isBlocked) {
            if (this.isBlocked) ToastUtils.show(this, getString(R.string.other_user_blocked, otherUserNickName))
            binding.run {
                setMyNickname(userViewModel.loginUser?.nickname)
                swipeRefreshLayout.visibility = View.GONE
                blockedView.visibility = View.VISIBLE
            }
        } else {
            if (this.isBlocked) ToastUtils.show(this, getString(R.string.other_user_un_blocked, otherUserNickName))
            binding.run {
                swipeRefreshLayout.visibility = View.VISIBLE
                blockedView.visibility = View.GONE
            }
        }
    }

    /**
     * Finishes only when the event's content comes back as true; null or false is ignored.
     */
    private fun onUserIdResult(event: Resource<Boolean>) {
        if (event.getContentIfNotHandled() == true) {
            ActivityUtils.finishScreen(this)
        }
    }

    /**
     * currentItemCount is the offset, and 0 means a fresh start. A page of 50 from that offset is
     * appended to reviewList.
     */
    fun loadReviewList(currentItemCount: Int) {

        isLoading = true

        val firstStartList = currentItemCount == 0

        // A fresh start resets the total, shows the list, hides the empty view, and empties both
        // reviewList and the adapter before the request, so a refresh does not duplicate rows.
        if (firstStartList) {
            loadedTotalCount = 0
            reviewRecyclerView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            if (reviewList.size > 0) {
                reviewList.clear()
                binding.otherUserReviewRecyclerView.adapter.run {
                    if (this is ReviewAdapter) {
                        clear()
                        notifyDataSetChanged()
                    }
                }
            }
        }
        val dialog = LoadingSpinnerDialog.createAndShow(this)

        // Nothing is requested when otherUserId is null.
        otherUserId?.let { otherUserId ->
            reviewViewModel.loadUserReviews(
                otherUserId.toInt(),
                currentItemCount,
                50,
                reviewViewModel.isReviewLockDisabled()
            ).observe(this, Observer {
                // Any response stops the pull-to-refresh indicator and dismisses the spinner.
                binding.swipeRefreshLayout.isRefreshing = false
                dialog.dismiss()
                if (it.isSuccess) {
                    // A success is expected to carry data; checkNotNull throws
                    // IllegalStateException if it doesn't.
                    val result = checkNotNull(it.data)
                    // Full reviews go into ReviewCache, which the row callbacks read by review id.
                    // The adapter list gets the summaries.
                    ReviewCache.putReviews(result.reviews)

                    val productSummaryList = ProductSummary.fromList(result.reviews)
                    // Only the first page's meta sets the totals and the header text; later pages
                    // just append.
                    if (firstStartList) {
                        result.meta?.let { metaInfo ->
                            loadedTotalCount = metaInfo.totalCount
                            reviewCount = metaInfo.reviewCount
                        }
                        binding.otherUserReviewRecyclerView.adapter.run {
                            if (this is ReviewAdapter) {
                                setReviewCount(reviewCount)
                            }
                        }

                        binding.setReviewCountText(
                            getString(kr.co.dralero.valrazo.R.string.other_user_review_count, loadedTotalCount)
                        )
                    }

                    reviewList.addAll(productSummaryList)
                    binding.otherUserReviewRecyclerView.adapter?.let { reviewAdapter ->
                        reviewAdapter.notifyDataSetChanged()
                        updateEmptyState(reviewAdapter.itemCount)
                        // Pagination stops once everything is loaded. With a total of 120, the
                        // item count goes 50, 100, 120 over three pages; isLoading is cleared
                        // after the first two and stays true after the third, so
                        // EndlessScrollListener stops asking.
                        if (loadedTotalCount > reviewAdapter.itemCount) isLoading = false
                    }

                } else {
                    // A failure clears isLoading, so the next scroll can retry the same offset.
                    isLoading = false
                    ActivityUtils.showNetworkError(this)
                }
            })
        }
    }

    /**
     * Logs the tap before any eligibility check, then follows or unfollows through the view model,
     * which also receives userIdListLoader. The result callback sets isFollowing and the binding.
     */
    private fun onFollowButtonClick() {

        val currentUserId = userViewModel.currentUserId

        val bundle = Bundle().apply {
            putString("item_id", otherUserId)
        }
        // Unfollow logs a UI_CLICK with an event-name hint; follow logs the USER_FOLLOW type.
        if (isFollowing) {
            bundle.putString("ui_name", "header_unfollow_btn")
            bundle.putString("event_name_hint", "user_unfollow")
            EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundle)
        } else {
            bundle.putString("ui_name", "header_follow_btn")
            EventTracker.logTypedEvent(this, LogEvent.LogEventType.USER_FOLLOW, bundle)
        }

        otherUserId?.let { otherUserId ->
            if (checkCanFollowUser(this, currentUserId, otherUserId)) {
                val dialog = LoadingSpinnerDialog.createAndShow(this)
                val data = if (isFollowing) {
                    reviewViewModel.unfollowUser(userIdListLoader, otherUserId)
                } else {
                    reviewViewModel.followUser(userIdListLoader, otherUserId)
                }
                data.observe(this, Observer {
                    dialog.dismiss()
                    subscribeUser(this, it, object : ReviewActions.BooleanCallback {
                        override fun onResult(isOn: Boolean) {
                            isFollowing = isOn
                            binding.setIsFollowing(isOn)
                        }
                    })
                })
            }
        }
    }

    private fun onMoreMenuClick(wrapper: CustomToolbarWrapper) {
        // The popup is anchored at the end of the toolbar, and the block item's title reflects the
        // current block state.
        val popup = PopupMenu(wrapper.context, toolbarWrapper, Gravity.END)
        popup.menuInflater.inflate(R.menu.other_user_drop_down_menu, popup.menu)
        popup.setOnMenuItemClickListener {
            onMenuItemSelected(wrapper, it)
        }
        if (userViewModel.isBlocked.value == true) {
            popup.menu.findItem(R.id.block).title = getString(R.string.do_un_block)
        } else {
            popup.menu.findItem(R.id.block).title = getString(R.string.do_block)
        }
        popup.show()
    }

    /**
     * Returns false for every item after acting on it.
     */
    private fun onMenuItemSelected(wrapper: CustomToolbarWrapper, item: MenuItem): Boolean {
        when (item.itemId) {
            // Reporting the user fetches the report options, passes them through the login guard
            // with target id 0, and then shows the list popup.
            R.id.accuse -> {
                reviewViewModel.getAccuseReviewOptionsLiveData()
                    .observe(this, Observer { result ->
                        setLoginGuard(wrapper.context, result, 0, object : CustomSelector.LoginGuardCallback {
                            override fun onSuccess(targetId: Int, items: List<String>) {
                                showUserAccusePopup(items)
                            }
                        })
                    })
            }
            R.id.block -> {
                // Enables block/unblock toasts for later block-state changes. Which dialog appears
                // then depends on the current state.
                isBlocked = true
                if (userViewModel.isBlocked.value == true) {
                    showUnBlockingPopup()
                } else {
                    showBlockingPopup()
                }
            }
        }
        return false
    }

    /**
     * The reason is the text of the picked popup row. The report for targetId is sent only after
     * confirmation, and handleAccuseResult also receives the popup.
     */
    private fun showAccuseReasonPopup(targetId: Int, items: List<String>) {
        showListPopup(this, items) { popup, _, index ->
            val reason = popup.getItemText(index)
            val bundle = Bundle().apply {
                putString("event_name_hint", "review_accuse")
                putString("ui_name", "review_accuse_reason_option")
                putInt("item_id", targetId)
                putInt("index", index)
            }
            EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundle)
            showAccuseConfirmDialog(this) { _, _, _ ->
                val dialog = LoadingSpinnerDialog.createAndShow(this)
                reviewViewModel.reportReview(targetId, reason).observe(this, Observer {
                    dialog.dismiss()
                    handleAccuseResult(this, it, popup)
                })
            }
        }
    }

    /**
     * Confirming any option dismisses the popup and shows the completion toast.
     */
    private fun showUserAccusePopup(items: List<String>) {
        showListPopup(this, items) { popup, _, _ ->
            showAccuseConfirmDialog(this) { _, _, _ ->
                popup.dismiss()
                ToastUtils.show(this, getString(R.string.accuse_complete_text))
            }
        }
    }

    /**
     * Only the positive answer acts; the new state arrives through isBlocked.
     */
    private fun showUnBlockingPopup() {
        ActivityUtils.showConfirmDialog(
            this,
            R.string.alert_other_user_un_blocking,
            positiveTextResId = R.string.valrazo_yes,
            negativeTextResId = R.string.valrazo_no
        ) {
            if (it) {
                userViewModel.unblockUser(userViewModel.currentUserId)
            }
        }
    }

    /**
     * Builds the block request from both ids as integers. Nothing happens when otherUserId is null
     * or the dialog is declined.
     */
    private fun showBlockingPopup() {
        ActivityUtils.showConfirmDialog(
            this,
            R.string.alert_other_user_blocking,
            positiveTextResId = R.string.valrazo_yes,
            negativeTextResId = R.string.valrazo_no
        ) {
            if (it) {
                otherUserId?.let { otherUserId ->
                    userViewModel.blockUser(
                        userViewModel.currentUserId,
                        UserBlockRequest(userViewModel.currentUserId.toInt(), otherUserId.toInt())
                    )
                }
            }
        }
    }

    private fun productImpressionEvent(productId: Int) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.PRODUCT_IMPRESSION,
            bundleOf("item_id" to productId, "item_type" to "product")
        )
    }

    /**
     * Rows that ProductSummary.isLocked reports as locked, given reviewCount and position, are
     * logged with ui_name review_item_locked.
     */
    private fun impressionEvent(position: Int, reviewId: Int) {
        val uiName = if (ProductSummary.isLocked(reviewCount, position)) "review_item_locked" else "review_item"
        val bundle = Bundle().apply {
            putInt("index", position)
            putInt("item_id", reviewId)
            putString("ui_name", uiName)
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_IMPRESSION, bundle)
    }

    /**
     * Every row callback resolves the review through ReviewCache using the adapter's review id,
     * and returns silently if the review is not cached.
     */
    override fun onItemClick(adapter: ReviewAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return
        val productCode = review.productCode

        // Completed reviews open the filter screen, reordering an existing instance to the front
        // rather than stacking a new one. Other reviews open the ggom write screen or the
        // string-id screen, depending on isGgomReview.
        if (review.isCompleted) {
            val intent = filterIntentFactory.createFilterIntent(this, reviewId, null, null, false)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
        } else {
            val intent = if (review.isGgomReview) {
                filterIntentFactory2.createIntent(this, productCode, reviewId, null, null, null, 0, null)
            } else {
                stringIdIntentFactory.createIntent(this, null, review.reviewId)
            }
            startActivity(intent)
        }
    }

    override fun onReplyClick(adapter: ReviewAdapter, position: Int) {
        val review = ReviewCache.getReview(adapter.getReviewId(position)) ?: return
        // Without a reply id there is nothing to show, so the click is ignored.
        val replyId = review.replyId ?: return

        showCheckingPopup(this, replyId)
    }

    /**
     * A locked row logs a review-write begin and opens the string-id screen with no ids.
     */
    override fun onLockedItemClick(adapter: ReviewAdapter, position: Int) {
        val eventParams = Bundle().apply {
            putString("ui_name", "review_item_locked")
            putInt("index", position)
        }

        EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_WRITE_BEGIN, eventParams)

        val intent = stringIdIntentFactory.createIntent(this, null, null)
        startActivity(intent)
    }

    /**
     * Shows the review's comment in a popup; reviews without a comment are ignored.
     */
    override fun onCommentClick(adapter: ReviewAdapter, position: Int) {
        val review = ReviewCache.getReview(adapter.getReviewId(position)) ?: return
        val comment = review.comment ?: return
        showGgomPopup(this, comment)
    }

    override fun onReviewCommentClick(adapter: ReviewAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return

        val eventParams = Bundle().apply {
            putString("ui_name", "review_item_comment")
            putInt("index", position)
            putInt("item_id", review.reviewId)
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_VIEW, eventParams)

        // Opens the same filter screen as a completed-review click, but with 0 as the third
        // argument.
        val intent = filterIntentFactory.createFilterIntent(this, reviewId, 0, null, false)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    /**
     * Edit and delete both recheck that the viewer wrote the review. Ggom reviews cannot be
     * deleted and show a message instead. A confirmed delete reloads the list from 0.
     */
    override fun onMoreClick(adapter: ReviewAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return

        val currentUserId = userViewModel.currentUserId
        val writerId = review.writerId
        val productCode = review.productCode
        showReviewMenu(this, currentUserId, writerId, object : ReviewActions.EditDeleteCallback {
            override fun onEdit() {
                if (checkReviewWriter(this@OtherUserReviewActivity, currentUserId, writerId)) {
                    val intent: Intent = if (review.isGgomReview) {
                        filterIntentFactory2.createIntent(
                            this@OtherUserReviewActivity,
                            productCode,
                            reviewId, null, null, null, 0, null
                        )
                    } else stringIdIntentFactory.createIntent(adapter.context, null, review.reviewId)
                    this@OtherUserReviewActivity.startActivity(intent)
                }
            }

            override fun onDelete() {
                if (review.isGgomReview) {
                    DialogBuilder(this@OtherUserReviewActivity)
                        .setMessage(this@OtherUserReviewActivity.getString(R.string.ggom_review_do_not_delete))
                        .show()
                } else {
                    if (checkReviewWriter(this@OtherUserReviewActivity, currentUserId, writerId)) {
                        this@OtherUserReviewActivity.showDeleteDialog(this@OtherUserReviewActivity) { _, _, _ ->
                            val dialog = LoadingSpinnerDialog.createAndShow(this@OtherUserReviewActivity)
                            reviewViewModel.deleteReview(reviewId) { result ->
                                dialog.dismiss()
                                deleteReview(
                                    this@OtherUserReviewActivity,
                                    result,
                                    object : ReviewActions.SimpleCallback {
                                        override fun onConfirm() {
                                            loadReviewList(0)
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * The index is logged as "row:image", e.g. "3:1" for the second image of row 3. The detail
     * screen gets all of the review's images mapped to gallery items, and images[imagePosition]
     * must exist or the access throws.
     */
    override fun onImageClick(adapter: ReviewAdapter, position: Int, imagePosition: Int) {

        val review = ReviewCache.getReview(adapter.getReviewId(position)) ?: return

        val eventParams = Bundle().apply {
            putString("event_name_hint", "review_photo_view")
            putString("ui_name", "review_item_photo_item")
            putString("index", "$position:$imagePosition")
            putInt("item_id", review.reviewId)
        }

        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, eventParams)

        val intent = detailIntentFactory.createIntent(
            this,
            review.reviewId.toString(),
            review.images[imagePosition].imageId,
            imagePosition,
            review.productCode,
            null, getScreenName(), null, null,
            ArrayList(review.images.map {
                it.toGalleryImage(review.reviewId)
            })
        )
        startActivity(intent)
    }

    /**
     * Sends the opposite of the current scrap state. On success, the cached review and the row's
     * binding are updated in place, without a list reload.
     */
    override fun onScrapClick(adapter: ReviewAdapter, itemView: View, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return

        val currentUserId = userViewModel.currentUserId
        val writerId = review.writerId

        val eventParams = Bundle().apply {
            putInt("index", position)
            putInt("item_id", reviewId)
        }
        if (review.isScrapped) {
            eventParams.putString("ui_name", "review_item_scrap_remove_btn")
            eventParams.putString("event_name_hint", "review_scrap_remove")
            EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, eventParams)
        } else {
            EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_SCRAP, eventParams)
        }

        if (checkCanLikeReview(this, currentUserId, writerId)) {
            val dialog = LoadingSpinnerDialog.createAndShow(this)
            reviewViewModel.toggleReviewScrap(reviewId, !review.isScrapped).observe(this, Observer { result ->
                dialog.dismiss()
                scrapReview(this, result, object : ReviewActions.BooleanCallback {
                    override fun onResult(isOn: Boolean) {
                        review.isScrapped = isOn
                        // itemView is the row the adapter passed in. If it has no binding, only
                        // the flag on the review changes.
                        val itemBinding = DataBindingUtil.getBinding<ReviewItemBinding>(itemView)
                        itemBinding?.setScrapped(isOn)
                    }
                })
            })

        }
    }

    override fun onProductClick(adapter: ReviewAdapter, position: Int) {
        val review = ReviewCache.getReview(adapter.getReviewId(position)) ?: return

        val bundle = Bundle().apply {
            putString("item_type", "product")
            putInt("item_id", review.productId)
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.PRODUCT_CLICK, bundle)

        val intent = productIntentFactory.newIntent(this, review.productId, null, null, false)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    override fun onExpandChanged(adapter: ReviewAdapter, position: Int, expanded: Boolean) {
        val review = ReviewCache.getReview(adapter.getReviewId(position)) ?: return

        val bundle = Bundle().apply {
            putInt("index", position)
            putInt("item_id", review.reviewId)
        }
        if (expanded) {
            EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_EXPAND, bundle)
        } else {
            bundle.putString("ui_name", "review_item_collapse")
            EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundle)
        }
    }

    /**
     * Unlike scrap, likeReview receives the current isLiked value. The callback's isOn sets the
     * flag and decides whether likeCount goes up or down, e.g. 4 becomes 5 when liked.
     */
    override fun onLikeClick(adapter: ReviewAdapter, itemView: View, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return

        val currentUserId = userViewModel.currentUserId
        val writerId = review.writerId

        val eventParams = Bundle().apply {
            putInt("index", position)
            putInt("item_id", review.reviewId)
        }
        if (review.isLiked) {
            eventParams.putString("ui_name", "review_item_like_remove_btn")
            eventParams.putString("event_name_hint", "review_like_remove")
            EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, eventParams)
        } else {
            EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_LIKE, eventParams)
        }

        if (checkCanLikeReview(this, currentUserId, writerId)) {
            val dialog = LoadingSpinnerDialog.createAndShow(this)
            reviewViewModel.likeReview(reviewId, review.isLiked).observe(this, Observer { result ->
                dialog.dismiss()
                observeResult(result, object : ReviewActions.BooleanCallback {
                    override fun onResult(isOn: Boolean) {
                        review.isLiked = isOn
                        if (isOn) {
                            review.increaseLikeCount()
                        } else {
                            review.decreaseLikeCount()
                        }
                        val itemBinding = DataBindingUtil.getBinding<ReviewItemBinding>(itemView)
                        if (itemBinding != null) {
                            itemBinding.setLiked(isOn)
                            itemBinding.setLikeCount(review.likeCount)
                        }
                    }
                })
            })
        }
    }

    /**
     * Logs the tap. If reporting is allowed, it fetches the options and runs the login guard with
     * this review id as the target, which leads to showAccuseReasonPopup.
     */
    override fun onAccuseClick(adapter: ReviewAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return

        val currentUserId = userViewModel.currentUserId

        val eventParams = Bundle().apply {
            putString("ui_name", "review_item_accuse_btn")
            putInt("item_id", reviewId)
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, eventParams)

        if (checkCanReportReview(this, currentUserId, review.writerId)) {
            reviewViewModel.getAccuseReviewOptionsLiveData()
                .observe(this, Observer { result ->
                    setLoginGuard(this, result, reviewId, object : CustomSelector.LoginGuardCallback {
                        override fun onSuccess(targetId: Int, items: List<String>) {
                            showAccuseReasonPopup(targetId, items)
                        }
                    })
                })
        }
    }

    companion object

    /**
     * Builds the launch intent. The extra key must stay "otherUserId", since handleIntentExtras
     * reads that key.
     */
    class IntentCreator : CreateOtherUserReviewIntent {
        override fun create(context: Context, otherUserId: String): Intent {
            val intent = Intent(context, OtherUserReviewActivity::class.java)
            intent.putExtra("otherUserId", otherUserId)
            return intent
        }
    }
}
