/*
 * Shows the review list of one product, named by the encryptedProductId extra, with a summary
 * header, a photo strip, topic chips and a filter drawer. Filter choices live in
 * reviewFilterState. Each change refreshes chips and calls refreshFilterPanel, which clears the
 * list and fetches a first page of 50, and scrolling near the end fetches further pages at an
 * offset. Selecting a topic switches fetching to fetchTopicReviews after clearing conflicting
 * filter conditions. Reviews from ReviewViewModel go into ReviewCache while the list keeps only
 * ids, so item click handlers look each review up by id and stop when it is missing.
 */
package kr.co.dralero.valrazo.search

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.LaunchedEffect
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.core.view.get
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.appsflyer.AppsFlyerLib
import com.google.android.material.navigation.NavigationView
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityProductReviewBinding
import databinding.ProductReviewFilterChipBinding
import databinding.ProductReviewHeaderBinding
import databinding.ProductReviewSummaryBinding
import databinding.ReviewFilterNavigationBinding
import databinding.ReviewRuleBannerBinding
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.common.extension.dpToPx
import kr.co.dralero.valrazo.data.review.ReviewCache
import kr.co.dralero.valrazo.data.user.UserTroubleTypeMapper
import kr.co.dralero.valrazo.presentation.common.custom.CustomSelector
import kr.co.dralero.valrazo.presentation.common.custom.EndlessScrollListener
import kr.co.dralero.valrazo.presentation.common.custom.RecyclerViewHeader
import kr.co.dralero.valrazo.presentation.common.custom.ReviewActions
import kr.co.dralero.valrazo.presentation.common.custom.SpacingDecoration
import kr.co.dralero.valrazo.presentation.dialog.MessageDialog
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.UserBlockViewModel
import kr.co.dralero.valrazo.presentation.review.view.ReviewPhotoAdapter
import kr.co.dralero.valrazo.presentation.review.view.write.ReviewWriteGuideBottomSheet
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewFilterViewModel
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.ActivityUtils
import kr.co.dralero.valrazo.presentation.util.AgeGroupUtil
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.presentation.view.rating.RatingGraphRadioGroup
import kr.co.dralero.valrazo.presentation.view.rating.RatingGraphRadioWithToggleButton
import kr.co.dralero.valrazo.product.viewModel.ProductViewModel
import kr.co.dralero.valrazo.productdetail.view.ProductMappedGoodsFragment
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState
import logging.AppLogger
import app.intent.DetailIntentFactory
import app.intent.FilterIntentFactory
import app.intent.GgomReviewWriteIntentFactory
import app.intent.ProductIntentFactory2
import app.intent.SearchIntentFactory2
import app.intent.StringIdIntentFactory
import app.intent.StringIntentFactory
import app.intent.StringPairFlagIntentFactory
import productdata.ReviewFilterParam
import protocol.dailyusers.ProductTopic
import kr.co.dralero.valrazo.R
import reviewdata.FilterChip
import reviewdata.Review
import reviewdata.ReviewCounts
import reviewdata.ReviewHeader
import reviewui.FilterOption
import mapper.toGalleryImage
import reviewui.ProductSummary
import reviewui.ReviewImageUrl
import sort.SortOrder
import user.User
import model.ProductSummary as ReviewRow
import app.block.BlockUser
import kr.co.dralero.valrazo.common.extension.dp

@AndroidEntryPoint
class ProductReviewActivity : Hilt_ProductReviewActivity(), ReviewListAdapter.ReviewActionListener,
    View.OnClickListener, ReviewActions, CustomSelector {

    /**
     * Used here only for the flag that limits the fitting filter toast to one showing.
     */
    @Inject
    lateinit var sharedPrefs: SharedPreferences

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    @Inject
    lateinit var createReviewPhotoGalleryIntent: SearchIntentFactory2

    @Inject
    lateinit var createReviewPhotoGallerySlideIntent: DetailIntentFactory

    @Inject
    lateinit var otherUserReviewIntent: StringIntentFactory

    @Inject
    lateinit var createReviewDetailIntent: FilterIntentFactory

    @Inject
    lateinit var createReviewWriteIntent: StringIdIntentFactory

    @Inject
    lateinit var ggomReviewWriteIntent: GgomReviewWriteIntentFactory

    @Inject
    lateinit var myBraze: BrazeEventTracker

    val reviewFilterViewModel by viewModels<ReviewFilterViewModel>()
    val reviewViewModel by viewModels<ReviewViewModel>()
    private val myPageViewModel by viewModels<UserBlockViewModel>()
    val productViewModel by viewModels<ProductViewModel>()

    /**
     * Assigned only by readIntentExtras; as a lateinit, reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var encryptedProductId: String
    /**
     * Saved scroll target from the intent. -1 means none, and scrollToSavedPosition sets it back
     * to -1 after one use.
     */
    private var scrollPosition = 0
    /**
     * Current filter and sort choices sent with each fetch. It is read and written by every filter
     * handler, by the drawer sync and by the log bundles.
     */
    private var reviewFilterState = ReviewFilterParam()
    /**
     * productMetadata and reviewMetadata hold the last header bound by bindProductMetadata. The
     * purchase button needs productMetadata and the drawer sync needs reviewMetadata, and both do
     * nothing while these are null.
     */
    private var productMetadata: ReviewHeader? = null
    private var reviewMetadata: ReviewCounts? = null
    /**
     * The first header and counts ever received. setInitialMetadata never replaces them, and a
     * first topic fetch binds them again.
     */
    private var initialProductMetadata: ReviewHeader? = null
    private var initialReviewMetadata: ReviewCounts? = null
    private lateinit var recyclerAdapter: ReviewListAdapter
    /**
     * Review ids in display order, passed to the adapter. Its size is the offset of the next
     * filtered page.
     */
    private val productReviews = ArrayList<Int>()
    /**
     * Reported to the endless scroll listener through isLoading(). It is set true when a fetch
     * starts and recomputed by the reviews observer.
     */
    private var isLoading = false
    /**
     * Mirrors reviewViewModel.loadedCount after each page; first filtered fetches reset it to 0.
     */
    private var loadedReviewCount = 0
    /**
     * Unlock count from the latest filtered fetch. The impression callback reads it to log items
     * as locked or not.
     */
    private var unlockedReviewCount = 0
    /**
     * Set in onCreate so that the first onResume skips the ReviewCache checks.
     */
    private var isFirstResume = false
    private lateinit var binding: ActivityProductReviewBinding

    /**
     * These lazy accessors only alias views inside binding and must not be read before onCreate
     * assigns binding.
     */
    val productReviewHeader: ProductReviewHeaderBinding by lazy {
        binding.productReviewHeader
    }
    val productReviewSummary: ProductReviewSummaryBinding by lazy {
        productReviewHeader.productReviewSummary
    }
    val productReviewHeaderEmpty: LinearLayout by lazy {
        productReviewHeader.productReviewHeaderEmpty
    }
    val reviewRuleBanner: ReviewRuleBannerBinding by lazy {
        productReviewHeader.reviewRuleBanner
    }
    val productReviewFilterChip: ProductReviewFilterChipBinding by lazy {
        binding.productReviewFilter.productReviewFilterChip
    }
    val topicFilterRecyclerView: RecyclerView by lazy {
        binding.productReviewFilter.topicFilter.rvReviewTopicFilter
    }
    val filterCloseButton: View by lazy {
        binding.topButton
    }
    val drawerLayout: DrawerLayout by lazy {
        binding.drawerLayout
    }
    val navigationView: NavigationView by lazy {
        binding.navFilterView
    }
    val reviewFilterNavigationView: ReviewFilterNavigationBinding by lazy {
        binding.reviewFilterNavigationView
    }
    val productReviewRecyclerViewHeader: RecyclerViewHeader by lazy {
        binding.productReviewRecyclerViewHeader
    }
    private val productReviewRecyclerView: RecyclerView by lazy {
        binding.productReviewRecyclerView
    }

    /**
     * Set by setupRatingFilter. While it is null, rating check updates are skipped.
     */
    private var ratingGraphGroup: RatingGraphRadioGroup? = null
    /**
     * Shared by the product and review loading observers. Each true value dismisses any spinner
     * already showing before creating a new one.
     */
    private var loadingSpinner: LoadingSpinnerDialog? = null

    // Whether the product topic filter area is expanded.
    private var isFilterPanelOpen = false

    /**
     * The expanded-panel chip currently highlighted, kept so it can be unhighlighted when another
     * chip is chosen.
     */
    private var selectedTopicView: TextView? = null

    /**
     * Intent default for the my-information filter, used until the view model's LiveData has a
     * value.
     */
    private var myInformationFilterDefault = false

    /**
     * Topic id from the intent. updateTopicAdapter applies it to the first non-empty topic list
     * and then clears it.
     */
    private var productTopicFilterId: String? = null

    private var screenName = "product_review_list"

    /**
     * Backing list for reviewPhotoAdapter. bindProductSummary replaces its contents in place and
     * then notifies the adapter.
     */
    private val reviewSummaryItems = ArrayList<ReviewImageUrl>()

    // Emits the click time of the review rule banner; the compose bottom sheet reacts to it.
    private val scrollToTopEvents = MutableSharedFlow<Long>()

    /**
     * Header photo strip: an image click opens the gallery slide and the more item opens the full
     * gallery.
     */
    private val reviewPhotoAdapter = ReviewPhotoAdapter(reviewSummaryItems, object : ReviewPhotoAdapter.Listener {
        override fun onMoreClick() {
            onReviewPhotoMoreClick()
        }

        override fun onImageClick(reviewImageUrl: ReviewImageUrl, position: Int) {
            onReviewPhotoClick(reviewImageUrl, position)
        }
    }).apply {
        totalCount = 0
    }

    /**
     * Lazy so that dpToPx runs only once the activity has a context, not during construction.
     */
    val topicItemDecoration: RecyclerView.ItemDecoration by lazy {
        SpacingDecoration(Rect(dpToPx(20), 0, dpToPx(20), 0), dpToPx(6))
    }

    /**
     * Inline chip click. It clears conflicting filters, marks and centers the chip, and stores the
     * topic in the view model. Only then does it start a first topic fetch, because
     * fetchTopicReviews reads that stored selection.
     */
    private val onTopicClickListener = object : ProductTopicAdapter.OnTopicClickListener {
        override fun onTopicClick(view: View, position: Int, productTopic: ProductTopic?) {
            showFilterTopicNotice()
            onTopicSelected(view, position, productTopic)
            selectTopic(productTopic)
            fetchTopicReviews(true)
            logInlineTopicClick()
        }
    }

    private val onTopicExpandClickListener = View.OnClickListener {
        onFilterShown()
        logTopicExpand()
    }

    private val onTopicCollapseClickListener = View.OnClickListener {
        hideFilterPanel()
        logTopicCollapse()
    }

    /**
     * Reset drops the topic and reloads the first page with the current filters.
     */
    private val onTopicResetClickListener = View.OnClickListener {
        clearTopicSelection()
        refreshFilterPanel(reviewFilterState, true)
        logDialogTopicClick()
    }

    private val onSortClickListener = View.OnClickListener {
        // Toggles between the two sort options. Example: with options [A, B], current A gives B,
        // and B or any value outside the pair gives A. Nothing happens unless exactly two options
        // exist and the button shows an order. The list then reloads through whichever mode is
        // active.
        val orders = SortOrder.toggleOptions()
        if (orders.size != 2) {
            return@OnClickListener
        }
        val currentOrder = currentSortOrder() ?: return@OnClickListener
        val nextOrder = if (orders.indexOf(currentOrder) == 0) orders[1] else orders[0]
        reviewFilterState.sortOrder = nextOrder
        if (isTopicSelected()) {
            fetchTopicReviews(true)
        } else {
            refreshFilterPanel(reviewFilterState, true)
        }
        logSortOption()
    }

    override fun getScreenName(): String? {
        return screenName
    }

    override fun getActionBarToolbar(): Toolbar {
        return binding.toolbar.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The compose view hosts only the review-writing guide sheet. Each new timestamp from
        // scrollToTopEvents becomes a new LaunchedEffect key, so every banner click shows the
        // sheet again.
        binding.composeView.setContent {
            val bottomSheetState = rememberBottomSheetState()
            // The initial value is null, so the sheet stays hidden until the first click.
            val ruleBannerClickTime = scrollToTopEvents.collectAsStateWithLifecycle(initialValue = null)
            LaunchedEffect(ruleBannerClickTime.value) {
                if (ruleBannerClickTime.value != null) {
                    bottomSheetState.show()
                }
            }
            ReviewWriteGuideBottomSheet(sheetState = bottomSheetState)
        }

        isFirstResume = true

        // A login user with id 0 counts as logged out. Login is started and the rest of setup,
        // including reading the intent, is skipped.
        val user = myPageViewModel.loginUser.takeIf { it.id != 0 }
        if (user == null) {
            ActivityUtils.startLogin(this)
            return
        }

        // Extras are read first because the setup steps and fetches that follow use
        // encryptedProductId.
        readIntentExtras(intent)
        setupClickListeners()
        setupToolbar()
        setupTopicFilter()
        setupFilterViews()
        setupDrawer()
        // setupReviewList creates recyclerAdapter, which observeViewModels and loadInitialData
        // then use.
        setupReviewList(user)
        setupRecyclerViewHeader()
        setupReviewSummary()
        observeViewModels()
        loadInitialData()
        setupMyFilterTutorial()

        productViewModel.fetchProductInfo(encryptedProductId)
    }

    /**
     * Reuses the activity for another product. It reads the new extras (throwing if they lack a
     * product id), clears chips, the my-filter switch and the filter state, then refetches
     * reviews, the product and its info.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readIntentExtras(intent)
        resetFilterState()
        updateFilterChips()
        reviewFilterState.reset()
        refreshFilterPanel(reviewFilterState, true)
        productViewModel.fetchProduct(encryptedProductId)
        productViewModel.fetchProductInfo(encryptedProductId)
    }

    /**
     * Marks ReviewCache as paused while the screen is hidden; onResume clears the flag.
     */
    override fun onPause() {
        super.onPause()
        ReviewCache.setPaused(true)
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows the load started in onCreate and skips the checks. Later
        // resumes refetch the first page when ReviewCache asks for a reload. Otherwise, when
        // cached reviews changed, they reload blocked users and redraw.
        if (isFirstResume) {
            isFirstResume = false
        } else {
            val cache = ReviewCache
            if (cache.needsReload()) {
                refreshFilterPanel(reviewFilterState, true)
            } else if (cache.isChanged()) {
                myPageViewModel.loadUserList()
                notifyReviewListChanged()
            }
        }
        // Both flags are cleared on every resume, so a reload request is consumed at most once.
        val cache = ReviewCache
        cache.setPaused(false)
        cache.setNeedsReload(false)
    }

    /**
     * Back closes the filter drawer first, then the expanded topic panel, and only then leaves.
     * The click is logged in every case.
     */
    override fun onBackPressed() {
        logBackClick()
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(GravityCompat.END)
        } else if (isFilterPanelOpen) {
            hideFilterPanel()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The banner opens the guide sheet, the top button scrolls the list up, and the write button
     * opens the writer. FLAG_ACTIVITY_SINGLE_TOP reuses a writer already at the top of the task.
     */
    override fun onClick(view: View?) {
        if (view == reviewRuleBanner.ruleBannerLayout) {
            // emit suspends, so it runs in lifecycleScope. With no collector, the shared flow has
            // no replay and the value is dropped.
            lifecycleScope.launch {
                scrollToTopEvents.emit(System.currentTimeMillis())
            }
            logRuleBannerClick()
        } else if (view == filterCloseButton) {
            scrollToTop()
        } else if (view == binding.reviewWriteButton) {
            val writeIntent = createReviewWriteIntent.createIntent(this, encryptedProductId, null).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivity(writeIntent)
            logReviewWriteBegin(encryptedProductId)
        }
    }

    /**
     * Missing extras or a blank product id are logged and thrown as RuntimeException out of
     * onCreate or onNewIntent. scrollPosition defaults to -1 when absent, and IntentFactory below
     * never sets it.
     */
    private fun readIntentExtras(intent: Intent?) {
        intent?.extras?.let { extras ->
            encryptedProductId = extras.getString("encryptedProductId")
                ?.takeIf { it.isNotBlank() }
                ?: run {
                    val error = RuntimeException("${ProductReviewActivity::class.java.name} has not enough values.")
                    AppLogger.e(error)
                    throw error
                }
            productTopicFilterId = extras.getString("productTopicFilterId")
            myInformationFilterDefault = extras.getBoolean("myInformationFilter")
            scrollPosition = extras.getInt("scrollPosition", -1)
            setExtras(bundleOf("screen_item_id" to encryptedProductId))
        } ?: run {
            val error = RuntimeException("${ProductReviewActivity::class.java.name} has not input values.")
            AppLogger.e(error)
            throw error
        }
    }

    private fun setupClickListeners() {
        filterCloseButton.setOnClickListener(this)
        binding.reviewWriteButton.setOnClickListener(this)
        binding.clickListener = this
        binding.onTopicResetClick = onTopicResetClickListener
    }

    private fun setupToolbar() {
        val toolbarBinding = binding.toolbar
        toolbarBinding.root.setPadding(0, 0, 0, 0)
        // Calls super.onBackPressed directly, so this button skips the back log and the drawer and
        // panel checks of onBackPressed.
        toolbarBinding.backButton.setOnClickListener {
            super.onBackPressed()
        }
        toolbarBinding.purchaseButton.setOnClickListener {
            // The product's goods id, when present, opens goods detail. With no goods id, or
            // before header metadata arrives, the click does nothing.
            val goodsIds = listOfNotNull(productViewModel.product.value?.goods?.id)
            if (goodsIds.isEmpty()) {
                return@setOnClickListener
            }
            val metadata = productMetadata ?: return@setOnClickListener
            if (goodsIds.size == 1) {
                startGoodsDetail(goodsIds[0])
                logGoodsClick(goodsIds[0].toString())
            } else {
                ProductMappedGoodsFragment.newInstance(metadata.productId)
                    .show(supportFragmentManager, ProductMappedGoodsFragment::class.java.simpleName)
                logMappedGoodsListView(metadata.productId)
            }
        }
    }

    /**
     * Prepares the chip bar, the sort button and an empty topic list. The real topics arrive
     * through productTopics in observeViewModels.
     */
    fun setupTopicFilter() {
        setupFilterChipBar()
        setupSortButton()
        updateFilterChips()
        binding.onTopicExpandClick = onTopicExpandClickListener
        binding.onTopicCollapseClick = onTopicCollapseClickListener
        val recyclerView = topicFilterRecyclerView
        val topicAdapter = ProductTopicAdapter(onTopicClickListener)
        topicAdapter.setTopics(emptyList())
        recyclerView.adapter = topicAdapter
        recyclerView.addItemDecoration(topicItemDecoration)
        val itemAnimator = topicFilterRecyclerView.itemAnimator
        // Without change animations, a topic chip does not cross-fade when it is rebound on
        // selection.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
    }

    /**
     * Binds listeners on every drawer filter control; it needs the binding and the drawer views to
     * exist.
     */
    fun setupFilterViews() {
        setupGenderFilter()
        setupSkinTypeFilter()
        setupSkinTroubleFilter()
        setupAgeFilter()
        setupRatingFilter()
        setupFilterButtons()
    }

    fun setupDrawer() {
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // On every slide frame with a positive offset, it copies reviewFilterState into
                // the drawer controls and redraws the rating graph. This way the drawer shows
                // changes made outside it, such as the my filter. Nothing happens until review
                // counts have loaded.
                val metadata = reviewMetadata ?: return
                if (slideOffset > 0.0f) {
                    applyFilterState(
                        reviewFilterState.skinType,
                        reviewFilterState.skinTrouble,
                        reviewFilterState.ageGroup,
                        reviewFilterState.rating,
                        reviewFilterState.gender
                    )
                    updateRatingGraph(metadata.ratings)
                }
            }

            override fun onDrawerOpened(drawerView: View) {
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
    }

    fun setupReviewList(user: User) {
        // The divider is added only when the drawable resolves.
        val drawable = ContextCompat.getDrawable(this, R.drawable.divider_common_vertical)
        if (drawable != null) {
            val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            divider.setDrawable(drawable)
            productReviewRecyclerView.addItemDecoration(divider)
        }
        // Next pages follow the current mode: topic reviews when a topic is selected, otherwise a
        // filtered fetch with isFirstFetch false, which keeps the list and offsets by its size.
        productReviewRecyclerView.addOnScrollListener(object : EndlessScrollListener(3) {
            override fun isLoading(): Boolean {
                return this@ProductReviewActivity.isLoading
            }

            override fun onLoadMore(page: Int) {
                if (isTopicSelected()) {
                    fetchTopicReviews(false)
                } else {
                    refreshFilterPanel(reviewFilterState, false)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateTopButtonVisibility()
            }
        })
        productReviewRecyclerView.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {
            }

            override fun onChildViewAttachedToWindow(view: View) {
                // Children whose tag is a positive Int are ignored. Any other attach asks for the
                // saved-position scroll, which the -1 check inside scrollToSavedPosition limits to
                // one use.
                if (((view.tag as? Int) ?: 0) > 0) {
                    return
                }
                scrollToSavedPosition()
            }
        })
        // The impression callback reads unlockedReviewCount when it runs, so it uses the value
        // from the latest fetch. ReviewRow.isLocked with that count and the index decides whether
        // the item is logged as review_item_locked.
        recyclerAdapter = ReviewListAdapter(
            this,
            productReviews,
            0,
            user,
            unlockedReviewCount,
            { index, itemId ->
                logReviewImpression(index, itemId, ReviewRow.isLocked(unlockedReviewCount, index))
            },
            this,
            { reviewFilterViewModel.reviewLockText }
        )
        productReviewRecyclerView.adapter = recyclerAdapter
    }

    fun setupRecyclerViewHeader() {
        productReviewRecyclerViewHeader.attachTo(productReviewRecyclerView)
    }

    /**
     * Sets up the header photo strip and makes the rule banner clickable through onClick.
     */
    fun setupReviewSummary() {
        val recyclerView = productReviewSummary.photoRecyclerView
        recyclerView.adapter = reviewPhotoAdapter
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(
            SpacingDecoration(Rect(dpToPx(18), 0, dpToPx(18), 0), dpToPx(12))
        )
        reviewRuleBanner.ruleBannerLayout.setOnClickListener(this)
    }

    fun setupMyFilterTutorial() {
        binding.myFilterTutorial.setOnClickListener {
            logMyFilterTutorialClick()
            hideMyFilterTutorial()
        }
    }

    private fun observeViewModels() {
        // Collected only while STARTED and restarted on every start, so the summary is rebound
        // after returning to the screen.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                reviewFilterViewModel.productSummary.collect { productSummary ->
                    bindProductSummary(productSummary)
                }
            }
        }

        // Each product emission logs a review view to Braze and, when the my-information filter is
        // on, fills state and chips from the profile. It then loads topics with the resulting
        // state, so the topic list matches the filter.
        productViewModel.product.observe(this) { product ->
            binding.hasMappedGoods = product.goods != null
            myBraze.trackReviewView(this, product.id, product.category?.code.orEmpty())
            val myFilterOn = isMyInformationFilterOn()
            if (myFilterOn) {
                applyMyInformationFilter()
                checkMyFilterSwitch()
            }
            loadProductTopics(myFilterOn, reviewFilterState)
        }

        productViewModel.networkError.observe(this) { isError ->
            if (isError) {
                ActivityUtils.showNetworkError(this)
            }
        }

        // The adapter receives the blocked-user list each time it reloads.
        myPageViewModel.getUserList().observe(this) { blockedUsers ->
            recyclerAdapter.setBlockedUsers(blockedUsers)
        }

        productViewModel.productTopics.observe(this) { topics ->
            updateTopicAdapter(topics)
        }

        productViewModel.loading.observe(this) { loading ->
            loadingSpinner = if (loading) {
                loadingSpinner?.dismiss()
                LoadingSpinnerDialog.createAndShow(this)
            } else {
                loadingSpinner?.dismiss()
                null
            }
        }

        // Not limited to STARTED, so tutorial events are collected until the activity is
        // destroyed.
        lifecycleScope.launch {
            productViewModel.myFilterTutorialEvent.collect {
                showMyFilterTutorial()
            }
        }

        reviewViewModel.loadingObservable.observe(this) { loading ->
            loadingSpinner = if (loading) {
                loadingSpinner?.dismiss()
                LoadingSpinnerDialog.createAndShow(this)
            } else {
                loadingSpinner?.dismiss()
                null
            }
        }

        // Appends each page. Reviews go into ReviewCache for later lookup by id, ids are added to
        // productReviews, and the shown count becomes the loaded count. updateEmptyState gets the
        // whole list size, so the empty header and toast appear only when nothing is loaded at
        // all.
        reviewViewModel.reviews.observe(this) { reviewResponse ->
            ReviewCache.putReviews(reviewResponse)
            val newReviews = reviewResponse.map { it.reviewId }
            loadedReviewCount = reviewViewModel.loadedCount
            binding.reviewCount = loadedReviewCount
            productReviews.addAll(newReviews)
            notifyReviewListChanged()
            updateEmptyState(productReviews.size)
            // Recomputed after every page as "server total does not exceed what is loaded". The
            // scroll listener reads this value.
            isLoading = reviewViewModel.totalCount <= loadedReviewCount
        }

        // Any change of the my-information filter clears the topic. Switching on checks the
        // switch, and switching off clears chips and the switch. Both then reload topics for the
        // new state.
        productViewModel.myInformationFilter.observe(this) { isOn ->
            clearTopicSelection()
            if (isOn) {
                checkMyFilterSwitch()
            } else {
                resetFilterState()
                updateFilterChips()
            }
            loadProductTopics(isOn, reviewFilterState)
        }
    }

    /**
     * Initial loads in order: blocked users, the first review page with default state, the product
     * (whose observer loads topics), then the filter view model.
     */
    private fun loadInitialData() {
        myPageViewModel.loadUserList()
        refreshFilterPanel(reviewFilterState, true)
        productViewModel.fetchProduct(encryptedProductId)
        reviewFilterViewModel.initialize()
    }

    /**
     * Fetches one page of filtered reviews. A first fetch resets the count and clears ids and
     * adapter. A later fetch passes the list size as offset: 100 loaded ids give offset 100 with
     * page size 50. Unset filters go out as null: rating or ageGroup 0, empty skin type or gender,
     * and skinTrouble -1. skinTrouble 0 is sent because it stands for no trouble.
     */
    fun refreshFilterPanel(param: ReviewFilterParam, isFirstFetch: Boolean) {
        // Set before the request so isLoading() reports true to the scroll listener until the
        // reviews observer recomputes it.
        isLoading = true
        if (isFirstFetch) {
            loadedReviewCount = 0
            if (productReviews.size > 0) {
                productReviews.clear()
                recyclerAdapter.clear()
                notifyReviewListChanged()
            }
        }
        updateSortOrder(param.sortOrder)
        // This spinner is separate from loadingSpinner and is dismissed when the result arrives.
        val spinner = LoadingSpinnerDialog.createAndShow(this)
        reviewViewModel.fetchReviews(
            encryptedProductId,
            if (param.rating > 0) param.rating else null,
            if (param.ageGroup > 0) param.ageGroup else null,
            if (!TextUtils.isEmpty(param.skinType)) param.skinType else null,
            if (param.skinTrouble > -1) param.skinTrouble else null,
            if (!TextUtils.isEmpty(param.gender)) param.gender else null,
            param.sortOrder.value,
            if (!isFirstFetch) productReviews.size else 0,
            50
        ).observe(this) { result ->
            spinner.dismiss()
            // The returned LiveData carries only metadata; the reviews themselves arrive through
            // reviewViewModel.reviews. The header is rebound and AppsFlyer logged only on first
            // fetches, while the unlock count is updated on every page.
            setInitialMetadata(result.productMetadata, result.reviewMetadata)
            if (isFirstFetch) {
                bindProductMetadata(result.productMetadata, result.reviewMetadata)
                logAppsFlyerReviewView(result.goodsId)
            }
            unlockedReviewCount = result.unlockedReviewCount
            recyclerAdapter.selectedMode = unlockedReviewCount
        }
    }

    /**
     * Fetches reviews of the view model's selected topic, or falls back to a first filtered fetch
     * when none is selected. A first fetch resets the view model's offset and total, clears the
     * list and rebinds the initial header. The topic request carries only the topic id and sort.
     * With the my-information filter on, the detail loader is used and the sort value gets a
     * leading minus sign.
     */
    fun fetchTopicReviews(isFirstFetch: Boolean) {
        isLoading = true
        productViewModel.selectedTopic?.let { topic ->
            if (isFirstFetch) {
                reviewViewModel.offset = 0
                reviewViewModel.totalCount = 0
                if (productReviews.size > 0) {
                    productReviews.clear()
                    recyclerAdapter.clear()
                    notifyReviewListChanged()
                }
                if (initialProductMetadata != null && initialReviewMetadata != null) {
                    bindProductMetadata(checkNotNull(initialProductMetadata), checkNotNull(initialReviewMetadata))
                }
            }
            val order = reviewFilterState.sortOrder
            updateSortOrder(reviewFilterState.sortOrder)
            if (isMyInformationFilterOn()) {
                reviewViewModel.loadTopicDetailReviews(topic.id, "-" + order.value)
            } else {
                reviewViewModel.loadTopicProductReviews(topic.id, order.value)
            }
        } ?: refreshFilterPanel(reviewFilterState, true)
    }

    /**
     * Stores the header and redraws the rating graph if the drawer is open. It then publishes a
     * ProductSummary, which returns through the productSummary flow to bindProductSummary. The
     * total review count is shown only when no topic is selected; in topic mode the reviews
     * observer shows the loaded count.
     */
    fun bindProductMetadata(
        productMetadata: ReviewHeader,
        reviewMetadata: ReviewCounts,
    ) {
        this.productMetadata = productMetadata
        this.reviewMetadata = reviewMetadata
        if (drawerLayout.isDrawerOpen(navigationView)) {
            updateRatingGraph(reviewMetadata.ratings)
        }
        reviewFilterViewModel.setProductSummary(ProductSummary(productMetadata))
        if (isTopicNotSelected()) {
            binding.reviewCount = reviewMetadata.reviewCount
        }
    }

    /**
     * Keeps only the first values; later calls never overwrite them.
     */
    fun setInitialMetadata(productMetadata: ReviewHeader, reviewMetadata: ReviewCounts) {
        if (initialProductMetadata == null) {
            initialProductMetadata = productMetadata
        }
        if (initialReviewMetadata == null) {
            initialReviewMetadata = reviewMetadata
        }
    }

    /**
     * A fractional rating is truncated by toInt, so 4.7 shows as progress 4. The photo strip jumps
     * back to its start only if it was scrolled.
     */
    fun bindProductSummary(productSummary: ProductSummary) {
        productReviewSummary.summaryText.text = productSummary.title
        productSummary.rating?.let { rating ->
            productReviewSummary.ratingProgress.progress = rating.toInt()
        }
        reviewSummaryItems.clear()
        reviewSummaryItems.addAll(productSummary.images)
        reviewPhotoAdapter.totalCount = productSummary.totalCount
        reviewPhotoAdapter.notifyDataSetChanged()
        productReviewSummary.photoRecyclerView
            .takeIf { it.computeHorizontalScrollOffset() > 0 }
            ?.scrollToPosition(0)
    }

    /**
     * The LiveData value wins once it is set; before that, the intent default applies.
     */
    fun isMyInformationFilterOn(): Boolean {
        return productViewModel.myInformationFilter.value ?: myInformationFilterDefault
    }

    fun isTopicNotSelected(): Boolean {
        return !productViewModel.hasSelectedTopic()
    }

    fun isTopicSelected(): Boolean {
        return productViewModel.hasSelectedTopic()
    }

    /**
     * Loads topics matched to the user's skin type, skin trouble and age group when the
     * my-information filter is on, otherwise the general topic list.
     */
    fun loadProductTopics(isMyInformationFilterOn: Boolean, param: ReviewFilterParam) {
        if (isMyInformationFilterOn) {
            productViewModel.fetchMyTopics(param.skinType, param.skinTrouble, param.ageGroup, 7)
        } else {
            productViewModel.fetchTopics(7)
        }
    }

    /**
     * Fills reviewFilterState from the profile, adds chips for skin type, skin trouble and age
     * group, and may show the one-time toast. The age chip text is the age group number followed
     * by a fixed suffix.
     */
    fun applyMyInformationFilter() {
        loadFilterUserInfo()
        addFilterChip(FilterChip.Type.SKIN_TYPE, reviewFilterState.skinType)
        addSkinTroubleChip(reviewFilterState.skinTrouble)
        addFilterChip(FilterChip.Type.AGE_GROUP, "${reviewFilterState.ageGroup}\ub300")
        showFittingFilterToast(reviewFilterState.ageGroup, reviewFilterState.skinType, reviewFilterState.skinTrouble)
    }

    fun loadFilterUserInfo() {
        // Without a logged-in user the state keeps its values. skinTrouble becomes the mapper's
        // combined value and ageGroup is derived from the birth year.
        val user = myPageViewModel.loginUser.takeIf { it.id != 0 } ?: return
        val param = reviewFilterState
        param.skinType = user.skinType.orEmpty()
        param.skinTrouble = UserTroubleTypeMapper.fromUserTroubles(user.sensitiveSkin, user.acneSkin, user.atopySkin)
        param.ageGroup = AgeGroupUtil.fromBirthYear(user.birthYear)
    }

    /**
     * The flag is written before the toast, so the toast appears at most once for these stored
     * preferences.
     */
    fun showFittingFilterToast(ageGroup: Int, skinType: String, skinTrouble: Int) {
        if (!sharedPrefs.getBoolean("fitting_filter_toast", false)) {
            val editor = sharedPrefs.edit()
            editor.putBoolean("fitting_filter_toast", true)
            editor.apply()
            val message = getString(
                R.string.productreview_fittingfilter,
                "$ageGroup\ub300/$skinType${getSkinTroubleText(skinTrouble)}"
            )
            ToastUtils.showMessage(this, message)
        }
    }

    /**
     * Builds a slash-prefixed list of names in the order sensitivity, acne, atopy, from bits 1, 2
     * and 4. Example: 5 gives "/" plus sensitivity plus "/" plus atopy, and 0 gives an empty
     * string.
     */
    fun getSkinTroubleText(skinTrouble: Int): String {
        var text = ""
        if ((skinTrouble and 1) > 0) {
            text = "/" + getString(R.string.sensitivity)
        }
        if ((skinTrouble and 2) > 0) {
            text = text + "/" + getString(R.string.acne)
        }
        return if ((skinTrouble and 4) > 0) text + "/" + getString(R.string.atopy) else text
    }

    // Returns the skin trouble bit flags (1: sensitive, 2: acne, 4: atopy), 0 for "none" and -1 when nothing is checked.
    fun getSkinTroubleFlags(sensitive: Boolean, acne: Boolean, atopy: Boolean, none: Boolean): Int {
        // Example: sensitive and atopy give 1 or 4 = 5, and only none gives 0. When none is
        // checked together with others, only the other bits count.
        var flags = if (sensitive) 1 else 0
        if (flags == 0 && !acne && !atopy && !none) {
            return -1
        }
        if (acne) {
            flags = flags or 2
        }
        return if (atopy) flags or 4 else flags
    }

    /**
     * Reads the four drawer checkboxes into the flag value stored as
     * reviewFilterState.skinTrouble.
     */
    fun getCheckedSkinTrouble(reviewFilterNavigationBinding: ReviewFilterNavigationBinding): Int {
        return getSkinTroubleFlags(
            reviewFilterNavigationBinding.filterSkinTroubleSensitive.isChecked,
            reviewFilterNavigationBinding.filterSkinTroubleAcne.isChecked,
            reviewFilterNavigationBinding.filterSkinTroubleAtopy.isChecked,
            reviewFilterNavigationBinding.filterSkinTroubleNone.isChecked
        )
    }

    /**
     * Opening the panel first highlights the chip of the topic already selected. Calls while it is
     * already open do nothing.
     */
    fun onFilterShown() {
        if (!isFilterPanelOpen) {
            highlightSelectedTopic()
            isFilterPanelOpen = true
            binding.topicFilterExpanded = isFilterPanelOpen
        }
    }

    fun hideFilterPanel() {
        if (isFilterPanelOpen) {
            isFilterPanelOpen = false
            binding.topicFilterExpanded = isFilterPanelOpen
        }
    }

    fun openFilterDrawer() {
        logFilterButtonClick()
        drawerLayout.openDrawer(GravityCompat.END)
    }

    fun showMyFilterTutorial() {
        logMyFilterTutorialShow()
        binding.myFilterTutorialVisible = true
    }

    /**
     * Always records in the filter view model that the tutorial was shown, even when it was not
     * visible.
     */
    fun hideMyFilterTutorial() {
        reviewFilterViewModel.setTutorialShown()
        if (binding.myFilterTutorialVisible) {
            binding.myFilterTutorialVisible = false
        }
    }

    /**
     * Shows the empty header and a toast for 0, and hides the header otherwise.
     */
    private fun updateEmptyState(fetchedItemCount: Int) {
        val isEmpty = fetchedItemCount == 0
        productReviewHeaderEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty) {
            ToastUtils.showToast(this, R.string.review_list_no_result)
        }
    }

    fun notifyReviewListChanged() {
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * The list must use a LinearLayoutManager, or this cast throws.
     */
    val linearLayoutManager: LinearLayoutManager
        get() = productReviewRecyclerView.layoutManager as LinearLayoutManager

    /**
     * Jumps to position 0 immediately, which leaves the following smooth scroll little or no
     * distance.
     */
    private fun scrollToTop() {
        linearLayoutManager.scrollToPositionWithOffset(0, 0)
        productReviewRecyclerView.smoothScrollToPosition(0)
    }

    /**
     * Runs 300 ms after a child attaches, once the list has laid out. Position 0 scrolls by the
     * header's bottom. Any other n scrolls by the bottom of attached child n-1 plus 8dp; for
     * example, n 3 uses child index 2 and does nothing if that child is not attached. The target
     * is cleared afterward.
     */
    fun scrollToSavedPosition() {
        if (scrollPosition > -1) {
            productReviewRecyclerView.postDelayed({
                if (scrollPosition > -1) {
                    if (scrollPosition == 0) {
                        productReviewRecyclerView.smoothScrollBy(0, productReviewRecyclerViewHeader.bottom)
                    } else {
                        productReviewRecyclerView.getChildAt(scrollPosition - 1)?.let { child ->
                            productReviewRecyclerView.smoothScrollBy(0, child.bottom + dpToPx(8))
                        }
                    }
                }
                scrollPosition = -1
            }, 300L)
        }
    }

    /**
     * The top button shows only while the first row is scrolled away and the last review is not
     * visible. Example: 12 items with 1 footer give lastReviewPosition 10, so visible rows 3..8
     * show it and 5..10 hide it.
     */
    fun updateTopButtonVisibility() {
        val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition()
        val lastReviewPosition = recyclerAdapter.itemCount - recyclerAdapter.getFooterCount() - 1
        filterCloseButton.visibility = if (lastVisiblePosition < lastReviewPosition && firstVisiblePosition > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The intent's topic id is applied to the first non-empty list only. An id not in the list
     * selects null, and fetchTopicReviews then falls back to a filtered fetch. An empty list
     * leaves the chips as they are and hides the topic area through hasProductTopics.
     */
    fun updateTopicAdapter(productTopics: List<ProductTopic>) {
        val hasTopics = productTopics.isNotEmpty()
        if (hasTopics) {
            if (productTopicFilterId != null) {
                val topic = productTopics.firstOrNull { it.id == productTopicFilterId }
                productViewModel.selectTopic(topic)
                fetchTopicReviews(true)
                productTopicFilterId = null
            }
            updateTopicFilter(productTopics)
            bindTopicLayouts()
        }
        binding.hasProductTopics = hasTopics
    }

    /**
     * After submitting topics, it marks the current selection in the adapter and centers it, using
     * its view only when the list already has children. With no selection, all topic state is
     * cleared.
     */
    fun updateTopicFilter(productTopics: List<ProductTopic>) {
        (topicFilterRecyclerView.adapter as? ProductTopicAdapter)?.submitTopics(productTopics)
        productViewModel.selectedTopic?.let { topic ->
            val topicAdapter = topicFilterRecyclerView.adapter as? ProductTopicAdapter
            var topicView: View? = null
            val position = if (topicAdapter != null) {
                topicAdapter.setSelectedTopic(topic)
                val index = topicAdapter.indexOf(topic)
                if (topicFilterRecyclerView.childCount > 0) {
                    topicView = topicFilterRecyclerView.layoutManager?.findViewByPosition(index)
                }
                index
            } else {
                0
            }
            scrollToTopicPosition(topicView, position)
        } ?: clearTopicSelection()
    }

    /**
     * Rebuilds both expanded-panel chip groups from scratch. Child i of each layout therefore
     * matches item i of goodTopics or badTopics, which highlightSelectedTopic depends on.
     */
    fun bindTopicLayouts() {
        binding.topicFilterExpanded = isFilterPanelOpen
        binding.productTopicLayout.layoutGoodProductTopics.removeAllViews()
        binding.productTopicLayout.layoutBadProductTopics.removeAllViews()
        val goodTopics = productViewModel.goodTopics
        binding.goodTopicCount = goodTopics.size
        for (topic in goodTopics) {
            val topicView = createTopicTextView(topic)
            binding.productTopicLayout.layoutGoodProductTopics.addView(topicView)
        }
        val badTopics = productViewModel.badTopics
        binding.badTopicCount = badTopics.size
        for (topic in badTopics) {
            val topicView = createTopicTextView(topic)
            binding.productTopicLayout.layoutBadProductTopics.addView(topicView)
        }
    }

    /**
     * Creates an expanded-panel chip styled by ProductTopicFilterItemTextView that selects its
     * topic when clicked.
     */
    fun createTopicTextView(productTopic: ProductTopic): TextView {
        val textView = TextView(this, null, 0, R.style.ProductTopicFilterItemTextView)
        textView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        textView.text = productTopic.name
        textView.setOnClickListener { onTopicTextClick(it, productTopic) }
        return textView
    }

    /**
     * An expanded-panel chip clears conflicting filters, highlights itself, marks the inline list
     * at the topic's index (0 when the adapter is missing), closes the panel and fetches.
     * selectTopicView stores the topic before fetchTopicReviews reads it.
     */
    fun onTopicTextClick(view: View, productTopic: ProductTopic) {
        val topicAdapter = topicFilterRecyclerView.adapter as? ProductTopicAdapter
        val position = topicAdapter?.indexOf(productTopic) ?: 0
        showFilterTopicNotice()
        selectTopicView(view, productTopic)
        onTopicSelected(view, position, productTopic)
        hideFilterPanel()
        fetchTopicReviews(true)
        logDialogTopicClick()
    }

    fun onTopicSelected(view: View, position: Int, productTopic: ProductTopic?) {
        (topicFilterRecyclerView.adapter as? ProductTopicAdapter)?.setSelectedTopic(productTopic)
        scrollToTopicPosition(view, position)
    }

    fun selectTopic(productTopic: ProductTopic?) {
        productViewModel.selectTopic(productTopic)
    }

    /**
     * A null topic leaves the highlight and the selection unchanged.
     */
    fun selectTopicView(view: View, selectedProductTopic: ProductTopic?) {
        if (selectedProductTopic != null) {
            unhighlightTopic(selectedTopicView)
            val textView = view as TextView
            highlightTopic(textView)
            selectedTopicView = textView
            selectTopic(selectedProductTopic)
        }
    }

    /**
     * Highlights the expanded chip at the view model's selected good or bad index and unhighlights
     * the All chip. With neither index set, All is highlighted and the selection cleared.
     */
    fun highlightSelectedTopic() {
        val goodTopicIndex = productViewModel.selectedGoodTopicIndex
        val badTopicIndex = productViewModel.selectedBadTopicIndex
        if (goodTopicIndex >= 0) {
            unhighlightTopic(binding.productTopicLayout.allProductTopic)
            val layout = binding.productTopicLayout.layoutGoodProductTopics
            selectTopicView(layout[goodTopicIndex], productViewModel.selectedTopic)
        } else if (badTopicIndex >= 0) {
            unhighlightTopic(binding.productTopicLayout.allProductTopic)
            val layout = binding.productTopicLayout.layoutBadProductTopics
            selectTopicView(layout[badTopicIndex], productViewModel.selectedTopic)
        } else {
            resetTopicHighlight()
        }
    }

    fun resetTopicHighlight() {
        unhighlightTopic(selectedTopicView)
        highlightTopic(binding.productTopicLayout.allProductTopic)
        clearSelectedTopic()
    }

    fun clearSelectedTopic() {
        selectedTopicView = null
        productViewModel.selectTopic(null)
    }

    /**
     * Full reset of the topic selection: highlights All, clears the view model and the inline
     * mark, scrolls the inline list to its start and closes the panel.
     */
    fun clearTopicSelection() {
        resetTopicHighlight()
        productViewModel.selectTopic(null)
        (topicFilterRecyclerView.adapter as? ProductTopicAdapter)?.setSelectedTopic(null)
        scrollToTopicPosition(null, 0)
        hideFilterPanel()
    }

    /**
     * Restores the unselected look with normal weight (style 0).
     */
    fun unhighlightTopic(textView: TextView?) {
        if (textView != null) {
            textView.setBackgroundResource(R.drawable.background_gray9_line_corner_100)
            textView.setTextColor(ContextCompat.getColor(this, R.color.gray3))
            textView.setTypeface(null, 0)
        }
    }

    /**
     * Selected look with bold weight (style 1).
     */
    fun highlightTopic(textView: TextView?) {
        if (textView != null) {
            textView.setBackgroundResource(R.drawable.background_primary3_fill_corner_100)
            textView.setTextColor(ContextCompat.getColor(this, R.color.white))
            textView.setTypeface(null, 1)
        }
    }

    // Centers the given topic chip in the horizontal topic list, repeating once after layout has settled.
    fun scrollToTopicPosition(view: View?, position: Int) {
        val layoutManager = topicFilterRecyclerView.layoutManager as? LinearLayoutManager
        val halfViewWidth = if (view == null) 0 else view.width / 2
        // Example: a 1080px screen, a 240px chip and 10dp of 30px give 540 - 120 - 30 = 390px from
        // the left edge.
        val offset = ActivityUtils.getScreenSize(this).width / 2 - halfViewWidth - dpToPx(10)
        layoutManager?.scrollToPositionWithOffset(position, offset)
        Handler(Looper.getMainLooper()).postDelayed({
            layoutManager?.scrollToPositionWithOffset(position, offset)
        }, 500L)
    }

    /**
     * Topics and filters exclude each other. With the my-information filter on, only its
     * conditions are cleared; otherwise all filter conditions are cleared and the my filter is
     * turned off. The toast appears only when something was cleared.
     */
    fun showFilterTopicNotice() {
        if (isMyInformationFilterOn()) {
            if (reviewFilterState.hasMyInformationConditions()) {
                ToastUtils.showMessage(this, getString(R.string.filter_review_topic_use_notice))
                resetMyFilterForTopic()
            }
        } else if (reviewFilterState.hasFilterConditions()) {
            ToastUtils.showMessage(this, getString(R.string.filter_review_topic_use_notice))
            resetFiltersForTopic()
        }
    }

    fun resetFiltersForTopic() {
        updateFilterChips()
        reviewFilterState.clearFilterConditions()
        setMyInformationFilter(false)
    }

    fun resetMyFilterForTopic() {
        reviewFilterState.clearMyInformationConditions()
    }

    /**
     * Clears the chips in the view model and unchecks the switch; reviewFilterState itself is not
     * changed.
     */
    fun resetFilterState() {
        reviewFilterViewModel.clearChips()
        uncheckMyFilterSwitch()
    }

    /**
     * Chips on screen come from reviewFilterViewModel, not from reviewFilterState, so each filter
     * change calls this after updating its chip.
     */
    fun updateFilterChips() {
        productReviewFilterChip.filterChips = reviewFilterViewModel.chips
    }

    fun setMyInformationFilter(isFilterOn: Boolean) {
        productViewModel.setMyInformationFilter(isFilterOn)
    }

    /**
     * Changes the switch only when its state differs.
     */
    fun checkMyFilterSwitch() {
        if (!productReviewFilterChip.myFilterSwitch.isChecked) {
            productReviewFilterChip.myFilterSwitch.isChecked = true
        }
    }

    fun uncheckMyFilterSwitch() {
        if (productReviewFilterChip.myFilterSwitch.isChecked) {
            productReviewFilterChip.myFilterSwitch.isChecked = false
        }
    }

    fun currentSortOrder(): SortOrder? {
        return productReviewFilterChip.sortOrder
    }

    fun setSortOrder(order: SortOrder) {
        productReviewFilterChip.sortOrder = order
    }

    /**
     * Shows order on the sort button when it is the second toggle option, otherwise the first.
     * Nothing changes unless there are exactly two options.
     */
    fun updateSortOrder(order: SortOrder) {
        val orders = SortOrder.toggleOptions()
        if (orders.size != 2) {
            return
        }
        setSortOrder(if (orders.indexOf(order) == 1) orders[1] else orders[0])
    }

    fun addFilterChip(filterType: FilterChip.Type, name: String) {
        reviewFilterViewModel.addChip(filterType, name)
    }

    /**
     * The view model builds the skin trouble chip from the flag value and the localized names
     * passed here.
     */
    fun addSkinTroubleChip(skinTrouble: Int) {
        reviewFilterViewModel.addSkinTroubleChip(
            skinTrouble,
            getString(R.string.none_skin_trouble),
            getString(R.string.atopy),
            getString(R.string.acne),
            getString(R.string.sensitivity)
        )
    }

    fun addSkinTroubleNameChip(name: String) {
        reviewFilterViewModel.updateSkinTroubleChip(name, getString(R.string.none_skin_trouble))
    }

    fun updateRatingGraph(reviewRatings: List<Any?>) {
        reviewFilterNavigationView.ratingGraph.setReviewRatingGraph(reviewRatings)
    }

    fun setupFilterChipBar() {
        // The filter button opens the drawer. The my-filter button toggles the switch and then
        // applies the new checked state.
        productReviewFilterChip.filterButton.setOnClickListener {
            openFilterDrawer()
        }
        productReviewFilterChip.myFilterButton.setOnClickListener {
            productReviewFilterChip.myFilterSwitch.toggle()
            onMyFilterToggled(productReviewFilterChip.myFilterSwitch.isChecked)
        }
    }

    fun setupSortButton() {
        productReviewFilterChip.sortButton.setOnClickListener(onSortClickListener)
    }

    /**
     * Each age button's tag must be a numeric string, because the checked value is parsed with
     * toInt. Unchecking sends an empty chip name and age group 0.
     */
    fun setupAgeFilter() {
        val listener: (View) -> Unit = { v ->
            val option = getFilterOption(v)
            if (option.checked) {
                onAgeFilterClick(option.name, option.value.toInt(), true)
            } else {
                onAgeFilterClick("", 0, false)
            }
        }
        val childCount = reviewFilterNavigationView.filterAge.childCount
        for (i in 0 until childCount) {
            reviewFilterNavigationView.filterAge.getChildAt(i).setOnClickListener(listener)
        }
    }

    /**
     * Gender and skin type buttons send their tag string as the value. Unchecking sends an empty
     * value, which refreshFilterPanel sends as null.
     */
    fun setupGenderFilter() {
        val listener: (View) -> Unit = { v ->
            val option = getFilterOption(v)
            if (option.checked) {
                onGenderFilterClick(option.value, true)
            } else {
                onGenderFilterClick("", false)
            }
        }
        val childCount = reviewFilterNavigationView.filterGender.childCount
        for (i in 0 until childCount) {
            reviewFilterNavigationView.filterGender.getChildAt(i).setOnClickListener(listener)
        }
    }

    fun setupSkinTypeFilter() {
        val listener: (View) -> Unit = { v ->
            val option = getFilterOption(v)
            if (option.checked) {
                onSkinTypeFilterClick(option.value, true)
            } else {
                onSkinTypeFilterClick("", false)
            }
        }
        val childCount = reviewFilterNavigationView.filterSkinType.childCount
        for (i in 0 until childCount) {
            reviewFilterNavigationView.filterSkinType.getChildAt(i).setOnClickListener(listener)
        }
    }

    /**
     * Exclusivity is applied before the checkboxes are read, so the flag value already follows the
     * None rule. The chip uses the clicked button's tag.
     */
    fun setupSkinTroubleFilter() {
        val listener: (View) -> Unit = { v ->
            val option = getFilterOption(v)
            updateSkinTroubleExclusive(v)
            val skinTrouble = getCheckedSkinTrouble(reviewFilterNavigationView)
            onSkinTroubleFilterClick(option.value, skinTrouble, option.checked)
        }
        reviewFilterNavigationView.filterSkinTroubleSensitive.setOnClickListener(listener)
        reviewFilterNavigationView.filterSkinTroubleAcne.setOnClickListener(listener)
        reviewFilterNavigationView.filterSkinTroubleAtopy.setOnClickListener(listener)
        reviewFilterNavigationView.filterSkinTroubleNone.setOnClickListener(listener)
    }

    /**
     * Each child of graph_container must be a RatingGraphRadioWithToggleButton. Checking sends its
     * name and rating, and unchecking sends rating 0.
     */
    fun setupRatingFilter() {
        val group = reviewFilterNavigationView.root.findViewById<RatingGraphRadioGroup>(R.id.graph_container)
        ratingGraphGroup = group
        val childCount = group!!.childCount
        for (i in 0 until childCount) {
            val child = ratingGraphGroup!!.getChildAt(i) as RatingGraphRadioWithToggleButton
            child.setFilterCheckedListener(object : RatingGraphRadioWithToggleButton.OnFilterCheckedListener {
                override fun onFilterChecked(isChecked: Boolean, name: String, rating: Int) {
                    if (isChecked) {
                        onRatingFilterClick(name, rating, true)
                    } else {
                        onRatingFilterClick("", 0, false)
                    }
                }
            })
        }
    }

    /**
     * Reset clears every drawer control, then resets state and refetches. Complete only logs and
     * closes the drawer, because each control has already applied its change.
     */
    fun setupFilterButtons() {
        reviewFilterNavigationView.resetButton.setOnClickListener {
            reviewFilterNavigationView.filterSkinType.clearCheck()
            clearSkinTroubleChecks()
            reviewFilterNavigationView.filterAge.clearCheck()
            ratingGraphGroup?.clearCheck()
            reviewFilterNavigationView.filterGender.clearCheck()
            onFilterReset()
        }
        reviewFilterNavigationView.completeButton.setOnClickListener {
            onFilterComplete()
        }
    }

    /**
     * view must be a CompoundButton whose text and tag are Strings, or the casts throw. The tag
     * becomes the filter value.
     */
    fun getFilterOption(view: View): FilterOption {
        val button = view as CompoundButton
        val checked = button.isChecked
        val text = button.text as String
        val tag = view.tag as String
        return FilterOption(checked, text, tag)
    }

    // "None" (index 3) excludes every other skin trouble option.
    fun updateSkinTroubleExclusive(view: View) {
        val group = findViewById<LinearLayout>(R.id.filter_skin_trouble)!!
        // Depends on the child order of filter_skin_trouble: clicking any other box unchecks None,
        // and clicking None unchecks all the others.
        val index = group.indexOfChild(view)
        if (index != 3) {
            if ((group.getChildAt(3) as CompoundButton).isChecked) {
                (group.getChildAt(3) as CompoundButton).isChecked = false
            }
        }
        if (index == 3) {
            val childCount = group.childCount
            for (i in 0 until childCount) {
                val button = group.getChildAt(i) as CompoundButton
                if (i != index) {
                    button.isChecked = false
                }
            }
        }
    }

    /**
     * Like the other filter handlers, it turns off the my-information filter, stores the value,
     * updates the chip and refetches from the first page.
     */
    fun onAgeFilterClick(chipName: String, ageGroup: Int, isChecked: Boolean) {
        setMyInformationFilter(false)
        reviewFilterState.ageGroup = ageGroup
        addFilterChip(FilterChip.Type.AGE_GROUP, chipName)
        uncheckMyFilterSwitch()
        updateFilterChips()
        refreshFilterPanel(reviewFilterState, true)
        logAgeFilter(isChecked)
    }

    fun onGenderFilterClick(gender: String, isChecked: Boolean) {
        setMyInformationFilter(false)
        reviewFilterState.gender = gender
        addFilterChip(FilterChip.Type.GENDER, gender)
        uncheckMyFilterSwitch()
        updateFilterChips()
        refreshFilterPanel(reviewFilterState, true)
        logGenderFilter(isChecked)
    }

    fun onRatingFilterClick(chipName: String, rating: Int, isChecked: Boolean) {
        setMyInformationFilter(false)
        reviewFilterState.rating = rating
        addFilterChip(FilterChip.Type.RATING, chipName)
        updateFilterChips()
        refreshFilterPanel(reviewFilterState, true)
        logRatingFilter(isChecked)
    }

    fun onSkinTroubleFilterClick(chipName: String, skinTrouble: Int, isChecked: Boolean) {
        setMyInformationFilter(false)
        reviewFilterState.skinTrouble = skinTrouble
        addSkinTroubleNameChip(chipName)
        uncheckMyFilterSwitch()
        updateFilterChips()
        refreshFilterPanel(reviewFilterState, true)
        logSkinTroubleFilter(isChecked)
    }

    fun onSkinTypeFilterClick(skinType: String, isChecked: Boolean) {
        setMyInformationFilter(false)
        reviewFilterState.skinType = skinType
        addFilterChip(FilterChip.Type.SKIN_TYPE, skinType)
        uncheckMyFilterSwitch()
        updateFilterChips()
        refreshFilterPanel(reviewFilterState, true)
        logSkinTypeFilter(isChecked)
    }

    /**
     * Resets reviewFilterState to its defaults and reloads the first page.
     */
    fun onFilterReset() {
        setMyInformationFilter(false)
        reviewFilterState.reset()
        updateFilterChips()
        refreshFilterPanel(reviewFilterState, true)
        logFilterReset()
    }

    fun onFilterComplete() {
        logFilterComplete()
        drawerLayout.closeDrawers()
    }

    /**
     * Switching on fills state from the profile. Switching off clears those fields, blanks the
     * skin type and age chips, and rebuilds the skin trouble chip from the cleared value. Both
     * then store the setting, refresh the chips and reload.
     */
    fun onMyFilterToggled(isChecked: Boolean) {
        if (isChecked) {
            hideMyFilterTutorial()
            applyMyInformationFilter()
        } else {
            reviewFilterState.clearMyInformation()
            addFilterChip(FilterChip.Type.SKIN_TYPE, "")
            addSkinTroubleChip(reviewFilterState.skinTrouble)
            addFilterChip(FilterChip.Type.AGE_GROUP, "")
        }
        setMyInformationFilter(isChecked)
        updateFilterChips()
        refreshFilterPanel(reviewFilterState, true)
        logMyFilter(isChecked)
    }

    /**
     * Makes the drawer controls mirror the given values; it is called on every drawer slide frame.
     */
    fun applyFilterState(
        skinType: String,
        skinTrouble: Int,
        age: Int,
        rating: Int,
        gender: String,
    ) {
        updateSkinType(skinType)
        updateSkinTrouble(skinTrouble)
        updateAge(age)
        updateRating(rating)
        updateGender(gender)
    }

    /**
     * Matches localized strings; any other non-empty value leaves the current check.
     */
    fun updateSkinType(skinType: String) {
        if (skinType == resources.getString(R.string.complexity)) {
            reviewFilterNavigationView.filterSkinType.check(R.id.filter_skin_type_complexity)
        } else if (skinType == resources.getString(R.string.dry)) {
            reviewFilterNavigationView.filterSkinType.check(R.id.filter_skin_type_dry)
        } else if (skinType == resources.getString(R.string.oily)) {
            reviewFilterNavigationView.filterSkinType.check(R.id.filter_skin_type_oily)
        } else if (skinType == resources.getString(R.string.neutral)) {
            reviewFilterNavigationView.filterSkinType.check(R.id.filter_skin_type_neutral)
        } else if (skinType == "") {
            reviewFilterNavigationView.filterSkinType.clearCheck()
        }
    }

    /**
     * -1 leaves all boxes clear and 0 checks None. Other values check one box per set bit; for
     * example, 6 checks acne and atopy.
     */
    fun updateSkinTrouble(skinTrouble: Int) {
        clearSkinTroubleChecks()
        if (skinTrouble < 0) {
            return
        }
        if (skinTrouble == 0) {
            reviewFilterNavigationView.filterSkinTroubleNone.isChecked = true
        } else {
            reviewFilterNavigationView.filterSkinTroubleAtopy.isChecked = (skinTrouble and 4) > 0
            reviewFilterNavigationView.filterSkinTroubleAcne.isChecked = (skinTrouble and 2) > 0
            reviewFilterNavigationView.filterSkinTroubleSensitive.isChecked = (skinTrouble and 1) > 0
        }
    }

    fun clearSkinTroubleChecks() {
        reviewFilterNavigationView.filterSkinTroubleSensitive.isChecked = false
        reviewFilterNavigationView.filterSkinTroubleAcne.isChecked = false
        reviewFilterNavigationView.filterSkinTroubleAtopy.isChecked = false
        reviewFilterNavigationView.filterSkinTroubleNone.isChecked = false
    }

    /**
     * Only 0, 10, 20, 30 and 40 are mapped; any other value keeps the current check.
     */
    fun updateAge(age: Int) {
        when (age) {
            0 -> reviewFilterNavigationView.filterAge.clearCheck()
            10 -> reviewFilterNavigationView.filterAge.check(R.id.filter_age_10)
            20 -> reviewFilterNavigationView.filterAge.check(R.id.filter_age_20)
            30 -> reviewFilterNavigationView.filterAge.check(R.id.filter_age_30)
            40 -> reviewFilterNavigationView.filterAge.check(R.id.filter_age_40)
        }
    }

    /**
     * Children run from 5 stars down, so the index is |rating - 5|: rating 5 checks child 0 and
     * rating 1 checks child 4. Rating 0 leaves all cleared.
     */
    fun updateRating(rating: Int) {
        ratingGraphGroup?.clearCheck()
        if (rating == 0) {
            return
        }
        val index = abs(rating - 5)
        val child = ratingGraphGroup?.getChildAt(index)
        (child as? RatingGraphRadioWithToggleButton)?.isChecked = true
    }

    fun updateGender(gender: String) {
        if (gender == resources.getString(R.string.male)) {
            reviewFilterNavigationView.filterGender.check(R.id.filter_gender_male)
        } else if (gender == resources.getString(R.string.female)) {
            reviewFilterNavigationView.filterGender.check(R.id.filter_gender_female)
        } else if (gender == "") {
            reviewFilterNavigationView.filterGender.clearCheck()
        }
    }

    /**
     * Opens the gallery slide at the tapped header photo of this product.
     */
    fun onReviewPhotoClick(reviewImageUrl: ReviewImageUrl, position: Int) {
        logHeaderPhotoClick(position)
        startActivity(
            createReviewPhotoGallerySlideIntent.createIntent(
                this,
                reviewImageUrl.reviewId.toString(),
                reviewImageUrl.imageId,
                position,
                encryptedProductId,
                null, getScreenName(), null, null, null
            )
        )
    }

    fun onReviewPhotoMoreClick() {
        logPhotoMoreClick()
        startActivity(createReviewPhotoGalleryIntent.createIntent(this, encryptedProductId, null))
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the target activity forward
     * instead of stacking a new one.
     */
    fun startGoodsDetail(goodsSeq: Int) {
        val goodsIntent = createProductDetailIntent.newIntentForCode(this, goodsSeq, screenName, false)
        goodsIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(goodsIntent)
    }

    /**
     * Choosing a reason opens a confirmation whose ReportConfirmListener carries the target id and
     * the chosen text.
     */
    private fun showReportPopup(targetId: Int, reasons: List<String>) {
        showListPopup(this, reasons) { popup, _, index ->
            val reason = popup.getItemText(index)
            showAccuseConfirmDialog(this, ReportConfirmListener(this, targetId, reason, popup))
        }
    }

    /**
     * Opens the gallery slide at the tapped image with all images of the review converted for the
     * gallery. imagePosition must be within review.images.
     */
    override fun onReviewImageClick(adapter: ReviewListAdapter, position: Int, imagePosition: Int) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return
        logPhotoView("$position:$imagePosition")
        startActivity(
            createReviewPhotoGallerySlideIntent.createIntent(
                this,
                review.reviewId.toString(),
                review.images[imagePosition].imageId,
                imagePosition,
                review.productCode,
                null, getScreenName(), null, null,
                ArrayList(review.images.map { it.toGalleryImage(review.reviewId) })
            )
        )
    }

    /**
     * Logs the locked-item write start and opens the writer with no product and no review.
     */
    override fun onMoreReviewClick(adapter: ReviewListAdapter, position: Int) {
        logWriteBeginItem(position)
        startActivity(createReviewWriteIntent.createIntent(this, null, null))
    }

    override fun onProfileClick(adapter: ReviewListAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return
        val profileIntent = otherUserReviewIntent.createIntent(this, review.writerId)
        profileIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(profileIntent)
    }

    /**
     * Delete and edit both check again that the current user wrote the review. Ggom reviews cannot
     * be deleted, so a message is shown, and they are edited in their own writer. Other deletions
     * ask for confirmation and reload the first page when done.
     */
    override fun onMenuClick(adapter: ReviewListAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return
        val userId = myPageViewModel.currentUserId
        val writerId = review.writerId
        val context: Context = this
        showReviewMenu(this, userId, writerId, object : ReviewActions.EditDeleteCallback {
            override fun onDelete() {
                if (checkReviewWriter(context, userId, writerId)) {
                    if (review.isGgomReview) {
                        MessageDialog(this@ProductReviewActivity)
                            .setMessage(getString(R.string.ggom_review_do_not_delete))
                            .show()
                    } else {
                        showDeleteDialog(context) { _, _, _ ->
                            reviewViewModel.deleteReview(reviewId) { refreshFilterPanel(reviewFilterState, true) }
                        }
                    }
                }
            }

            override fun onEdit() {
                if (checkReviewWriter(context, userId, writerId)) {
                    val modifyIntent = if (review.isGgomReview) {
                        ggomReviewWriteIntent.createIntent(context, review.productCode, reviewId, null, null, null, 0, null)
                    } else {
                        createReviewWriteIntent.createIntent(context, null, review.reviewId)
                    }
                    startActivity(modifyIntent)
                }
            }
        })
    }

    override fun onTitleClick(adapter: ReviewListAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return
        logTitleClick(review.reviewId)
        review.comment?.let { ggomInfoUrl ->
            showGgomPopup(this, ggomInfoUrl)
        }
    }

    /**
     * Logs like or unlike from the state before the request. The request gets the current liked
     * state, and the response data, when present, becomes the new state and moves the like count
     * by one.
     */
    override fun onReplyClick(adapter: ReviewListAdapter, itemView: View, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return
        val userId = myPageViewModel.currentUserId
        val writerId = review.writerId
        if (review.isLiked) {
            logReviewLikeRemove(position, reviewId)
        } else {
            logReviewLike(position, reviewId)
        }
        if (checkCanLikeReview(this, userId, writerId)) {
            val spinner = LoadingSpinnerDialog.createAndShow(this)
            reviewViewModel.likeReview(reviewId, review.isLiked).observe(this) {
                spinner.dismiss()
                it.data?.let { isOn -> review.isLiked = isOn; if (isOn) review.increaseLikeCount() else review.decreaseLikeCount() }
                notifyReviewListChanged()
            }
        }
    }

    /**
     * The scrap request gets the target state !isScrapped, and the response data, when present,
     * replaces the local flag before the list redraws.
     */
    override fun onShareClick(adapter: ReviewListAdapter, itemView: View, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return
        val userId = myPageViewModel.currentUserId
        val writerId = review.writerId
        if (review.isScrapped) {
            logReviewScrapRemove(position, reviewId)
        } else {
            logReviewScrap(position, reviewId)
        }
        if (checkCanLikeReview(this, userId, writerId)) {
            val spinner = LoadingSpinnerDialog.createAndShow(this)
            reviewViewModel.toggleReviewScrap(reviewId, !review.isScrapped).observe(this) {
                spinner.dismiss()
                it.data?.let { isOn -> review.isScrapped = isOn }
                notifyReviewListChanged()
            }
        }
    }

    /**
     * Opens the review detail, reusing an existing instance through REORDER_TO_FRONT.
     */
    override fun onCommentClick(adapter: ReviewListAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return
        logReviewComment(position, review.reviewId)
        val detailIntent = createReviewDetailIntent.createFilterIntent(this, reviewId, null, null, true)
        detailIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(detailIntent)
    }

    /**
     * Only logs the expand or collapse; the adapter handles the display.
     */
    override fun onLikeToggle(adapter: ReviewListAdapter, position: Int, expanded: Boolean) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return
        if (expanded) {
            logReviewExpand(position, review.reviewId)
        } else {
            logReviewCollapse(position, review.reviewId)
        }
    }

    /**
     * Reasons come from the view model once the report check passes. When setLoginGuard calls
     * onSuccess, the reason picker is shown.
     */
    override fun onReportClick(adapter: ReviewListAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return
        if (checkCanReportReview(this, myPageViewModel.currentUserId, review.writerId)) {
            val context: Context = this
            reviewViewModel.getAccuseReviewOptionsLiveData().observe(this) { reasons ->
                setLoginGuard(context, reasons, reviewId, object : CustomSelector.LoginGuardCallback {
                    override fun onSuccess(targetId: Int, reasons: List<String>) {
                        showReportPopup(targetId, reasons)
                    }
                })
            }
        }
    }

    /**
     * Opens the validation popup from review.replyId when it is present; otherwise the click is
     * only logged.
     */
    override fun onValidationInfoClick(adapter: ReviewListAdapter, position: Int) {
        val reviewId = adapter.getReviewId(position)
        val review = ReviewCache.getReview(reviewId) ?: return
        logValidationInfoClick(position, review.reviewId)
        review.replyId?.let { validationInfoUrl ->
            showCheckingPopup(this, validationInfoUrl)
        }
    }

    override fun onFooterClick() {
        scrollToTop()
    }

    override fun onBookmarkClick(adapter: ReviewListAdapter, position: Int) {
    }

    override fun onDeleteClick(adapter: ReviewListAdapter, position: Int) {
    }

    private fun logMappedGoodsListView(itemId: Int) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.PRODUCT_MAPPED_GOODS_LIST_VIEW,
            bundleOf("ui_name" to "purchase_btn", "item_id" to itemId)
        )
    }

    fun logGoodsClick(itemId: String) {
        val metadata = Bundle().apply {
            putString("ui_name", "purchase_btn")
            putString("item_type", "goods")
            putString("item_id", itemId)
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.PRODUCT_CLICK, metadata)
    }

    fun logReviewExpand(index: Int, itemId: Int) {
        val metadata = Bundle().apply {
            putInt("index", index)
            putInt("item_id", itemId)
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_EXPAND, metadata)
    }

    /**
     * Common parameters for filter and sort events, taken from reviewFilterState. With addTopicId,
     * the selected topic id goes under topic_detail_id when the my-information filter is on and
     * under topic_id otherwise.
     */
    fun buildLogBundle(uiName: String, addTopicId: Boolean = false): Bundle {
        return Bundle().apply {
            putString("ui_name", uiName)
            putInt("age_group", reviewFilterState.ageGroup)
            putInt("rating", reviewFilterState.rating)
            putString("skintrouble", UserTroubleTypeMapper.toLogValue(reviewFilterState.skinTrouble))
            putString("sort_option", reviewFilterState.sortOrder.displayName)
            putString("product_id", encryptedProductId)
            putString("skintype", reviewFilterState.skinType)
            if (addTopicId) {
                if (isMyInformationFilterOn()) {
                    putString("topic_detail_id", productViewModel.selectedTopic?.id)
                } else {
                    putString("topic_id", productViewModel.selectedTopic?.id)
                }
            }
        }
    }

    /**
     * The deselect variants of the ui_name mark an unchecked option; the bundle already holds the
     * updated state.
     */
    fun logAgeFilter(isChecked: Boolean) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.REVIEW_FILTER_AND_SORT,
            buildLogBundle(if (isChecked) "age_group_filter_option" else "age_group_filter_option_deselect")
        )
    }

    fun logMyFilter(isChecked: Boolean) {
        val uiName = if (isChecked) "my_filter" else "my_filter_deselect"
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_FILTER_AND_SORT, buildLogBundle(uiName))
    }

    fun logGenderFilter(isChecked: Boolean) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.REVIEW_FILTER_AND_SORT,
            buildLogBundle(if (isChecked) "gender_filter_option" else "gender_filter_option_deselect")
        )
    }

    fun logRatingFilter(isChecked: Boolean) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.REVIEW_FILTER_AND_SORT,
            buildLogBundle(if (isChecked) "rating_filter_option" else "rating_filter_option_deselect")
        )
    }

    fun logFilterReset() {
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_FILTER_AND_SORT, buildLogBundle("filter_reset"))
    }

    /**
     * Inline and dialog topic clicks send the same bundle with the topic id and differ only in
     * ui_name.
     */
    fun logInlineTopicClick() {
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_FILTER_AND_SORT, buildLogBundle("inline_review_topic", true))
    }

    fun logDialogTopicClick() {
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_FILTER_AND_SORT, buildLogBundle("dialog_review_topic", true))
    }

    fun logSkinTroubleFilter(isChecked: Boolean) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.REVIEW_FILTER_AND_SORT,
            buildLogBundle(if (isChecked) "skintrouble_filter_option" else "skintrouble_filter_option_deselect")
        )
    }

    fun logSkinTypeFilter(isChecked: Boolean) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.REVIEW_FILTER_AND_SORT,
            buildLogBundle(if (isChecked) "skintype_filter_option" else "skintype_filter_option_deselect")
        )
    }

    fun logSortOption() {
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_FILTER_AND_SORT, buildLogBundle("sort_option", true))
    }

    /**
     * The lock flag comes from the list's impression callback.
     */
    fun logReviewImpression(index: Int, itemId: Int, isLock: Boolean) {
        val uiName = if (isLock) "review_item_locked" else "review_item"
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.REVIEW_IMPRESSION,
            bundleOf("index" to index, "item_id" to itemId, "ui_name" to uiName)
        )
    }

    fun logReviewLike(index: Int, itemId: Int) {
        val metadata = Bundle().apply {
            putInt("index", index)
            putInt("item_id", itemId)
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_LIKE, metadata)
    }

    fun logReviewScrap(position: Int, reviewId: Int) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.REVIEW_SCRAP,
            bundleOf("index" to position, "item_id" to reviewId)
        )
    }

    fun logReviewComment(index: Int, itemId: Int) {
        val metadata = Bundle().apply {
            putString("ui_name", "review_item_comment")
            putInt("index", index)
            putInt("item_id", itemId)
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.REVIEW_VIEW, metadata)
    }

    /**
     * item_id is the encrypted product id string, not a review id.
     */
    fun logReviewWriteBegin(itemId: String) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.REVIEW_WRITE_BEGIN,
            bundleOf("ui_name" to "review_write_btn", "item_id" to itemId)
        )
    }

    fun logWriteBeginItem(index: Int) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.REVIEW_WRITE_BEGIN,
            bundleOf("ui_name" to "review_item_locked", "index" to index)
        )
    }

    private fun logBackClick() {
        val metadata = Bundle().apply {
            putString("ui_name", "back_btn")
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.SCREEN_BACK, metadata)
    }

    fun logValidationInfoClick(index: Int, itemId: Int) {
        val metadata = Bundle().apply {
            putString("ui_name", "review_validation_info_btn")
            putInt("index", index)
            putInt("item_id", itemId)
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, metadata)
    }

    fun logFilterComplete() {
        val metadata = Bundle().apply {
            putString("ui_name", "filter_complete_btn")
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, metadata)
    }

    fun logMyFilterTutorialClick() {
        val metadata = Bundle().apply {
            putString("ui_name", "my_filter_tutorial")
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, metadata)
    }

    fun logTitleClick(itemId: Int) {
        val metadata = Bundle().apply {
            putString("ui_name", "review_item_ggom_info_btn")
            putInt("item_id", itemId)
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, metadata)
    }

    fun logHeaderPhotoClick(index: Int) {
        val metadata = Bundle().apply {
            putString("event_name_hint", "review_photo_view")
            putString("ui_name", "header_review_photo_item")
            putInt("index", index)
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, metadata)
    }

    fun logReviewCollapse(index: Int, itemId: Int) {
        val metadata = Bundle().apply {
            putInt("index", index)
            putInt("item_id", itemId)
            putString("ui_name", "review_item_collapse")
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, metadata)
    }

    /**
     * index arrives as "position:imagePosition" from onReviewImageClick, so it is stored as a
     * string.
     */
    fun logPhotoView(index: String) {
        val metadata = Bundle().apply {
            putString("event_name_hint", "review_photo_view")
            putString("ui_name", "review_item_photo_item")
            putString("index", index)
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, metadata)
    }

    fun logPhotoMoreClick() {
        val metadata = Bundle().apply {
            putString("ui_name", "header_review_photo_more_btn")
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, metadata)
    }

    fun logReviewLikeRemove(index: Int, itemId: Int) {
        val metadata = Bundle().apply {
            putInt("index", index)
            putInt("item_id", itemId)
            putString("ui_name", "review_item_like_remove_btn")
            putString("event_name_hint", "review_like_remove")
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, metadata)
    }

    fun logReviewScrapRemove(position: Int, reviewId: Int) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "review_item_scrap_remove_btn",
                "event_name_hint" to "review_scrap_remove",
                "index" to position,
                "item_id" to reviewId
            )
        )
    }

    fun logTopicCollapse() {
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundleOf("ui_name" to "review_topic_filter_collapse_btn"))
    }

    fun logTopicExpand() {
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundleOf("ui_name" to "review_topic_filter_expand_btn"))
    }

    fun logRuleBannerClick() {
        val metadata = Bundle().apply {
            putString("ui_name", "review_correct_request_info_btn")
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, metadata)
    }

    fun logFilterButtonClick() {
        val metadata = Bundle().apply {
            putString("ui_name", "filter_btn")
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, metadata)
    }

    fun logMyFilterTutorialShow() {
        val metadata = Bundle().apply {
            putString("ui_name", "my_filter_tutorial")
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_SHOW, metadata)
    }

    /**
     * goodsId may be null and is passed as is.
     */
    fun logAppsFlyerReviewView(goodsId: Int?) {
        AppsFlyerLib.getInstance()
            .logEvent(this, "view_review", mapOf("af_content_id" to goodsId), null)
    }

    companion object

    /**
     * Builds the launch intent with keys that match readIntentExtras. The topic id is added only
     * when non-null, and no scroll position is set, so the list opens without a saved scroll.
     */
    class IntentFactory : StringPairFlagIntentFactory {
        override fun newIntent(
            context: Context,
            encryptedProductId: String,
            productTopicFilterId: String?,
            myInformationFilter: Boolean,
        ): Intent {
            val intent = Intent(context, ProductReviewActivity::class.java)
            intent.putExtra("encryptedProductId", encryptedProductId)
            if (productTopicFilterId != null) {
                intent.putExtra("productTopicFilterId", productTopicFilterId)
            }
            intent.putExtra("myInformationFilter", myInformationFilter)
            return intent
        }
    }

    /**
     * 모든 아이템 왼쪽 여백, 마지막 아이템만 오른쪽 여백 추가
     */
    private class ReviewItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            // position can be NO_POSITION for views being removed. itemCount is 0 when the adapter
            // is not a ReviewListAdapter, so then no item gets the right margin.
            val position = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter as? ReviewListAdapter

            val itemCount = adapter?.itemCount ?: 0

            outRect.left = dp(value = 10)

            if ((itemCount - 1) == position) {
                outRect.right = dp(value = 56)
            }
        }
    }
}
