/*
 * Shows the detail page for a product or goods item. The keys from the launching intent go into
 * ProductDetailViewModel, loading starts, and each productDetailLiveData emission rebuilds the
 * tabs, brand views, compare data and related goods section. Touch handling links the collapsing
 * app bar, the detail ViewPager and the tooltip bottom sheet; tabTouchGuard and lastTouchTime
 * decide when an app bar touch is forwarded. Sharing builds a deep link through an injected link
 * generator and opens the OS share sheet from a listener callback, with the loading spinner
 * blocking repeat requests. onCreate, onNewIntent and onRestoreInstanceState each run part of one
 * reset-and-load sequence, and most remaining members log to EventTracker, AppsFlyer and MyBraze.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import bannerad.RandomBannerAd as BannerAd
import cj.GoodsOneLink
import cj.ProductOneLink
import comparestate.CompareItemResult
import share.ShareOSMessage
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.LinkGenerator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.ProductDetailAppbarBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import app.intent.IdIntentFactoryM as BrandIntentFactory
import app.intent.CartIntentFactory
import app.intent.StringIntentFactory as EventContentIntentFactory
import app.intent.ContextOnlyIntentFactory as MainIntentFactory
import app.intent.ProductCompareIntentFactory
import kr.co.dralero.valrazo.productdetail.view.ProductDetailIntentFactory
import app.intent.ProductReviewIntentFactory
import app.intent.CategoryRepository as SearchIntentFactory
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.common.extension.dpToPx
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.MessageDialog
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealEvent
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealViewModel
import kr.co.dralero.valrazo.presentation.impression.observeImpression
import kr.co.dralero.valrazo.presentation.link.InternalLinkManager
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.productdetail.viewmodel.GoodsCtaViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.presentation.thirdparty.braze.MyBraze
import kr.co.dralero.valrazo.presentation.util.combineLatest
import kr.co.dralero.valrazo.presentation.util.handleInvalidUser
import kr.co.dralero.valrazo.presentation.util.resetTabStyle
import kr.co.dralero.valrazo.presentation.util.showMessageDialog
import kr.co.dralero.valrazo.presentation.util.showToast
import kr.co.dralero.valrazo.productdetail.view.compose.ProductDetailBrandEntry
import kr.co.dralero.valrazo.productdetail.view.compose.ProductDetailBrandInfo
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailModalViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailRefreshViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.RelatedGoodsViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ReviewTopicViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.SampleGoodsReviewViewModel
import kr.co.dralero.valrazo.search.RequestCorrectActivity
import kr.co.valrazo.designsystem.component.topBar.TopBar
import kr.co.valrazo.designsystem.component.topBar.TopBarAction
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import databinding.ActivityProductDetailBinding as ProductDetailBinding
import producttab.ProductTabs.Tab as TabFilter
import rc.ShareInfo
import sf.FirstDealType
import productmodel.Product
import productmodel.ProductDetail
import productmodel.ProductInfo
import productmodel.ProductType
import brand.BrandEntity as Brand

@AndroidEntryPoint
class ProductDetailActivity : HiltActivityBase() {

    /**
     * Assigned once in onCreate before anything reads it. dispatchTouchEvent and the lazy
     * bottomSheetBehavior both depend on it being set.
     */
    lateinit var binding: ProductDetailBinding

    /**
     * Set true after a scroll-to-top click and after the initial tab is selected. While true, the
     * next ACTION_DOWN on the app bar is forwarded even inside the one-second window, and that
     * touch clears it again. initTabs also clears it.
     */
    private var tabTouchGuard = false

    /**
     * Generates the goods share link in shareGoods. Its result arrives at goodsShareListener.
     */
    @Inject
    lateinit var goodsOneLink: GoodsOneLink
    /**
     * Generates the product share link in shareProduct. Its result arrives at
     * productShareListener.
     */
    @Inject
    lateinit var productOneLink: ProductOneLink
    @Inject
    lateinit var shareOSMessage: ShareOSMessage
    /**
     * Prefix of the product share image URL built in buildShareImageUrl.
     */
    @Inject
    lateinit var serverDomain: String
    @Inject
    lateinit var createBrandIntent: BrandIntentFactory
    @Inject
    lateinit var createEventContentIntent: EventContentIntentFactory
    @Inject
    lateinit var internalLinkManager: InternalLinkManager
    @Inject
    lateinit var createProductReviewIntent: ProductReviewIntentFactory
    @Inject
    lateinit var createProductDetailIntent: ProductDetailIntentFactory
    @Inject
    lateinit var createProductCompareIntent: ProductCompareIntentFactory
    @Inject
    lateinit var createMainIntent: MainIntentFactory
    @Inject
    lateinit var myBraze: MyBraze
    @Inject
    lateinit var createSearchEntranceIntent: SearchIntentFactory
    @Inject
    lateinit var createCartIntent: CartIntentFactory

    override fun getScreenName(): String = "product"

    // ViewModel
    private val productDetailViewModel: ProductDetailViewModel by viewModels()
    private val refreshViewModel: ProductDetailRefreshViewModel by viewModels()
    private val reviewTopicViewModel: ReviewTopicViewModel by viewModels()
    private val relatedGoodsViewModel: RelatedGoodsViewModel by viewModels()
    private val sampleGoodsReviewViewModel: SampleGoodsReviewViewModel by viewModels()
    private val firstPurchaseDealViewModel: FirstPurchaseDealViewModel by viewModels()
    private val goodsCtaViewModel: GoodsCtaViewModel by viewModels()
    private val modalViewModel: ProductDetailModalViewModel by viewModels()

    /**
     * Time of the last forwarded app bar ACTION_DOWN. It starts at construction time, so a touch
     * within the first 1000 ms is not forwarded unless tabTouchGuard is set.
     */
    private var lastTouchTime: Long = System.currentTimeMillis()

    /**
     * Created on first use. isLoading reads isShowing, which creates the dialog even when it has
     * never been shown.
     */
    private val loadingSpinner: LoadingSpinnerDialog by lazy { LoadingSpinnerDialog.create(this) }
    /**
     * Lazy so the lookup runs only after binding is set. The first access comes from the app bar
     * offset listener. BottomSheetBehavior.from throws if layoutTooltip is not a CoordinatorLayout
     * child that has a BottomSheetBehavior.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<*> by lazy {
        BottomSheetBehavior.from(binding.layoutTooltip)
    }

    /**
     * runOnUiThread runs the block at once on the main thread, or posts it there from any other
     * thread. This keeps the spinner and startActivity calls on the main thread whichever thread
     * the generator calls back on.
     */
    private val productShareListener = object : LinkGenerator.ResponseListener {
        override fun onResponse(link: String) {
            runOnUiThread { onResponseShare(link) }
        }

        override fun onResponseError(fail: String) {
            runOnUiThread { onResponseShareError(fail) }
        }
    }

    /**
     * Follows the same path as productShareListener, but inline and with the goods share message
     * text.
     */
    private val goodsShareListener = object : LinkGenerator.ResponseListener {
        override fun onResponse(link: String) {
            runOnUiThread {
                hideLoading()
                // The link can arrive after the user has left the page. Skipping startActivity
                // while finishing keeps the share sheet from opening over another screen.
                if (!isFinishing) {
                    startActivity(shareOSMessage.createIntent(link, getString(R.string.good_share_message)))
                }
            }
        }

        override fun onResponseError(fail: String) {
            runOnUiThread {
                hideLoading()
                if (!isFinishing) {
                    Toast.makeText(this@ProductDetailActivity, fail, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Returns no View toolbar, because the top bar is drawn by Compose in initToolbar.
     */
    override fun getActionBarToolbar(): Toolbar? {
        return null
    }

    /**
     * Every ACTION_DOWN in the window first calls scrollCancel on the app bar behavior, before any
     * child sees the event. The hard cast means the layout must give appBarLayout a
     * ProductDetailAppbarBehavior, or the first touch throws ClassCastException.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.actionMasked == MotionEvent.ACTION_DOWN) {
            val appBarLayoutParams = binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            (appBarLayoutParams.behavior as ProductDetailAppbarBehavior).scrollCancel()
        }
        // The event is still dispatched normally; scrollCancel runs only as a side step.
        return super.dispatchTouchEvent(event)
    }

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is assigned inside also, right after inflation, so every later line in
        // onCreate can read it.
        binding = ProductDetailBinding.inflate(layoutInflater).also { setContentView(it.root) }
        // A lifecycle owner lets LiveData expressions in the layout update the views. Without it
        // the bound viewModel fields would not refresh.
        binding.lifecycleOwner = this
        binding.viewModel = productDetailViewModel
        binding.sampleGoodsReviewViewModel = sampleGoodsReviewViewModel
        binding.firstPurchaseDealViewModel = firstPurchaseDealViewModel

        // With a blank user id, handleInvalidUser takes over and the rest of onCreate is skipped.
        // No intent is read, no observers are added and nothing loads.
        if (!ensureUserValid()) return

        // handleIntent must run before refreshSession, because loadProductDetail uses the key that
        // setProductKey stores. setupViews creates the tab adapter that showTabs later casts, and
        // showTabs is called from the observers registered in observeViewModel.
        handleIntent(intent)
        resetState()
        setupViews()
        initReviewCallback()
        observeViewModel()
        collectFirstPurchaseDeal()
        logAppsFlyerView()
        refreshSession()
        initTestButton()
    }

    /**
     * Handles an intent delivered to this existing instance. The page is reset in place and
     * reloaded for the new key instead of a new activity being created.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Dialogs belonging to the previous product are closed before the new key is read.
        dismissFragments()

        if (!ensureUserValid()) return

        handleIntent(intent)
        resetState()
        // resetAfterNewIntent clicks scroll-to-top, clears the banner and returns the tooltip
        // state to IDLE. resetGoodsCta then clears the CTA view model.
        resetAfterNewIntent()
        resetGoodsCta()
        logAppsFlyerView()
        refreshSession()
    }

    /**
     * On recreation, onCreate has already read the intent and started loading. This only clears
     * restored dialog fragments and resets view state so nothing from the old instance stays on
     * screen.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        dismissFragments()
        resetState()
        resetAfterNewIntent()
        resetGoodsCta()
    }

    /**
     * Runs on every return to the foreground. The cart badge, compare count and first-deal state
     * are reloaded even when the product itself is not.
     */
    override fun onResume() {
        super.onResume()

        productDetailViewModel.loadCartCount()
        productDetailViewModel.refreshCompareListCount()
        firstPurchaseDealViewModel.onEvent(FirstPurchaseDealEvent.Refresh)
    }

    /**
     * Logs the click with up to three product ids, then opens the compare screen when the compare
     * list has at least two items. A null, empty or single-item list only shows the "more than
     * two" toast.
     */
    fun onCompareButtonClick(view: View) {
        val context = view.context

        val compareList = productDetailViewModel.compareProductsLiveData.value
        logCompareClick(context, compareList?.map { it.productId })

        if (compareList != null && compareList.isNotEmpty() && compareList.size >= 2) {
            // The compare screen takes the product type of the first item together with the whole
            // list. For example, a list [A, B] opens with A's type.
            val productType = compareList.first().productType
            val intent = createProductCompareIntent.createIntent(context, productType, compareList)
            // REORDER_TO_FRONT brings an existing compare activity forward instead of stacking a
            // new one.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
            return
        }

        showToast(this, R.string.compare_toast_more_two)
    }

    // Prepare
    private fun ensureUserValid(): Boolean {
        // isBlank treats an empty id and an id of only whitespace the same way. Callers stop their
        // setup when this returns false.
        if (productDetailViewModel.getUserId().isBlank()) {
            handleInvalidUser(this)
            return false
        }
        return true
    }

    private fun handleIntent(intent: Intent?) {
        // A null intent leaves the previously stored key in place.
        if (intent == null) return

        // Missing extras fall back to defaults: subProductId 0, goodsId -1, productId -1, and null
        // for encryptedProductId and tab. IntentFactory writes only one of productId,
        // encryptedProductId or goodsId, so the other two always arrive as defaults.
        productDetailViewModel.setProductKey(
            intent.getStringExtra("encryptedProductId"),
            intent.getIntExtra("subProductId", 0),
            intent.getIntExtra("goodsId", -1),
            intent.getStringExtra("tab"),
            intent.getIntExtra("productId", -1)
        )

        // Missing extra means false, so the review topic starts collapsed.
        reviewTopicViewModel.setExpandReviewTopic(intent.getBooleanExtra("expandReviewTopic", false))
    }

    private fun resetState() {
        // The first-load flag is set again for each new key. The IDLE branch of the tooltip
        // observer clears it after the first product detail arrives.
        productDetailViewModel.setFirstLoad(true)
        sampleGoodsReviewViewModel.postEmptyReview()
    }

    // Loading
    private fun hideLoading() {
        // The spinner is dismissed until the activity is destroyed, shown only until it finishes.
        if (!isDestroyed) loadingSpinner.dismiss()
    }

    private fun showLoading() {
        if (!isFinishing) loadingSpinner.show()
    }

    /**
     * The share methods use this to drop taps while a link is still being generated.
     */
    private fun isLoading(): Boolean = loadingSpinner.isShowing

    // Setup
    private fun setupViews() {
        // initImagePager and initTabs attach their adapters here. The productDetailLiveData
        // observer depends on the tab adapter already existing.
        initToolbar()
        initImagePager()
        initTabs()
        initBrandInfo()
        initBrandEntry()
        initAppBar()
        // Remote config is read once per onCreate. onNewIntent and onRestoreInstanceState do not
        // read it again.
        applyRemoteConfig()
        initPigmentReviewEvent()

        // bringToFront moves the bottom bar to the top of its parent's z-order, so it draws over
        // sibling content.
        binding.layoutBottomBar.bringToFront()
    }

    private fun initToolbar() {
        // cartCount is observed as Compose state, so the top bar recomposes whenever the cart
        // count LiveData changes.
        binding.composeToolbar.setContent {
            val cartCount by productDetailViewModel.cartCountLiveData.observeAsState()
            TopBar(
                backAction = TopBarAction.Icon.Back(onClick = {
                    logBackButtonClick()
                    finish()
                }),
                homeAction = TopBarAction.Icon.Home(onClick = {
                    startActivity(createMainIntent.createIntent(this@ProductDetailActivity))
                }),
                searchAction = TopBarAction.Icon.Search(onClick = {
                    logSearchBegin()
                    startActivity(createSearchEntranceIntent.createIntent(this@ProductDetailActivity))
                }),
                shareAction = TopBarAction.Icon.Share(onClick = {
                    share(productDetailViewModel.productDetailLiveData.value)
                }),
                cartAction = if (cartCount == null || cartCount != 0) {
                    TopBarAction.Badge.Cart(cartCount.toString(), onClick = {
                        logViewCart()
                        startActivity(createCartIntent.createIntent(this@ProductDetailActivity))
                    })
                } else {
                    TopBarAction.Icon.Cart(onClick = {
                        logViewCart()
                        startActivity(createCartIntent.createIntent(this@ProductDetailActivity))
                    })
                }
            )
        }
    }

    private fun initBrandEntry() {
        // The container is made visible unconditionally. When brandDetail is null the content is
        // empty, but the view stays VISIBLE.
        binding.composeBrandEntry.visibility = View.VISIBLE
        binding.composeBrandEntry.setContent {
            // brandDetail is read as a plain property, not through observeAsState.
            val brandEntry = productDetailViewModel.brandDetail
            if (brandEntry != null) {
                ProductDetailBrandEntry(
                    brand = brandEntry,
                    onClick = {
                        startActivity(createBrandIntent.createIntent(this@ProductDetailActivity, brandEntry.id))
                    }
                )
            }
        }
    }

    private fun initBrandInfo() {
        binding.layoutBrandInfo.composeBrandInfo.setContent {
            // Nothing is drawn until a product detail with a brand has loaded. The block
            // recomposes on each new detail.
            val productDetail by productDetailViewModel.productDetailLiveData.observeAsState()
            val brand = productDetail?.brand
            if (brand != null) {
                ProductDetailBrandInfo(
                    brand = brand,
                    onClick = { clickedBrand -> openBrand("brand_name", clickedBrand) },
                    modifier = if (productDetail?.isSimpleView == true) {
                        Modifier.padding(horizontal = 28.dp)
                    } else {
                        Modifier
                    }
                )
            }
        }
    }

    private fun initAppBar() {
        // Worked example without the guard: a forwarded touch at t=0 and a new touch at t=600 ms
        // returns false, and the app bar handles it normally. A touch at t=1200 ms is forwarded
        // and consumed, and lastTouchTime moves to 1200.
        binding.appBarLayout.setOnTouchListener { _, event ->
            // Forwards a touch down on the app bar to the detail pager and the root view
            if (event.actionMasked == MotionEvent.ACTION_DOWN &&
                (tabTouchGuard || System.currentTimeMillis() - lastTouchTime > 1000L)
            ) {
                lastTouchTime = System.currentTimeMillis()
                tabTouchGuard = false
                // The pager gets a synthetic ACTION_DOWN at (0,0) with no meta state, copied from
                // the real event's times. The real event goes to the root view, and returning true
                // keeps the app bar from handling it.
                binding.vpDetail.dispatchTouchEvent(MotionEvent.obtain(event.downTime, event.eventTime, MotionEvent.ACTION_DOWN, 0F, 0F, 0))
                binding.root.dispatchTouchEvent(event)
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }

        // The offset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. Moving toward 0 (expanding) or reaching 0 expands the tooltip sheet, and
        // moving away (collapsing) hides it.
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // Starts at -1, so a first callback at offset 0 expands the sheet. A repeated offset
            // other than 0 leaves the sheet state unchanged; for example -50 after -20 hides it,
            // and -30 after -50 shows it again.
            private var lastOffset = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                if (lastOffset < offset || offset == 0) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else if (lastOffset > offset) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }

                lastOffset = offset

                // The scroll-to-top button shows whenever the app bar is not fully expanded.
                binding.btnScrollToTop.visibility = if (offset < 0) View.VISIBLE else View.GONE
                // Compose content inside the scrolling area is asked to lay out again on every
                // offset change.
                relayoutCompose()
            }
        })

        // Hidden until the first offset change shows it.
        binding.btnScrollToTop.visibility = View.GONE
        binding.btnScrollToTop.setOnClickListener {
            // Setting the guard lets the next app bar touch be forwarded at once.
            // setExpanded(true) reaches expandedLiveData, whose observer expands the app bar
            // without animation.
            tabTouchGuard = true
            productDetailViewModel.setExpanded(true)
            refreshViewModel.fire()
            // contentLayout receives a DOWN followed at once by a CANCEL at (0,0), so it sees a
            // gesture that starts and is cancelled without producing a click. resetAfterNewIntent
            // runs this whole listener through performClick.
            binding.contentLayout.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 0F, 0F, 0))
            binding.contentLayout.dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_CANCEL, 0F, 0F, 0))
        }
    }

    private fun initTabs() {
        // On the first call the pager has no adapter yet, so only the tab strip is cleared and
        // page 0 is set.
        resetTabs()

        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        binding.vpDetail.offscreenPageLimit = 2
        binding.vpDetail.adapter = ProductDetailTabPagerAdapter(this)
        // Clearing listeners first keeps repeated setup from stacking duplicates.
        // TabLayoutOnPageChangeListener moves the tab indicator when the pager is swiped. The
        // opposite direction, tab click to pager, is TabSelectedListener, attached later in
        // selectInitialTab.
        binding.vpDetail.clearOnPageChangeListeners()
        binding.vpDetail.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabDetail))
        tabTouchGuard = false
    }

    private fun initImagePager() {
        binding.vpImage.clearOnPageChangeListeners()
        binding.vpImage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Jumps from the padding pages at either end to the matching real page so the pager loops
                (binding.vpImage.adapter as? ProductImagePagerAdapter)?.let { pagerAdapter ->
                    if (pagerAdapter.loopPadding < 1) return

                    // Example with loopPadding 1, realItemCount 3 and count 5: landing on position
                    // 0 jumps to 3, and landing on position 4 (at least 5 - 1) jumps to 1.
                    // Positions 1 to 3 stay where they are.
                    val newPos =
                        if (position < pagerAdapter.loopPadding) {
                            position + pagerAdapter.realItemCount
                        } else if (position >= pagerAdapter.count - pagerAdapter.loopPadding) {
                            position - pagerAdapter.realItemCount
                        } else {
                            position
                        }

                    // smoothScroll false makes the jump instant. The resulting onPageSelected maps
                    // the real position to itself, so the jumps do not repeat.
                    if (newPos != position) binding.vpImage.setCurrentItem(newPos, false)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The listener is attached before the adapter, and the indicator is bound to the pager
        // only once the adapter is set.
        binding.vpImage.adapter = ProductImagePagerAdapter()
        binding.indicator.setViewPager(binding.vpImage)
    }

    private fun applyRemoteConfig() {
        // Stores whether the compare/sale request feature is open in the view model.
        // showPigmentUpload goes to the layout through binding.
        productDetailViewModel.isCompareOpened = RemoteConfigManager.getBoolean("show_product_sale_request")
        binding.showPigmentUpload = RemoteConfigManager.getBoolean("show_pigment_upload_product_detail")
    }

    private fun initPigmentReviewEvent() {
        binding.setOnPigmentReviewEventClick { onPigmentReviewEventClick() }
    }

    private fun initTestButton() {
        binding.btnTest.setOnClickListener { onTestButtonClick() }
    }

    private fun initReviewCallback() {
        // Registers the lambda the view model keeps as onCompareItemDelete. The activity's part is
        // only the remove-click log.
        productDetailViewModel.onCompareItemDelete = { logCompareItemRemove() }
    }

    //Tab
    private inner class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val selectedTab = tab ?: return
            // Moves the pager to the chosen tab. The click is logged only when the adapter can
            // return a tab for that position.
            binding.vpDetail.currentItem = selectedTab.position
            (binding.vpDetail.adapter as? ProductDetailTabPagerAdapter)?.getTab(selectedTab.position)?.let { logTabClick(it) }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    private fun resetTabs() {
        // Removes all tabs and every selected listener, including the TabSelectedListener from a
        // previous load, before the new tabs are added.
        binding.tabDetail.removeAllTabs()
        binding.tabDetail.clearOnTabSelectedListeners()
        resetTabStyle(binding.tabDetail)

        (binding.vpDetail.adapter as? ProductDetailTabPagerAdapter)?.setTabs(productDetailViewModel.getPlaceholderTabs())
        binding.vpDetail.setCurrentItem(0, false)
    }

    private fun showTabs(productDetail: ProductDetail) {
        resetTabs()
        val list = productDetailViewModel.getSaleTabs(productDetail)
        // The tab strip is hidden when there are 0 or 1 tabs, since there is nothing to switch
        // between.
        binding.tabDetail.visibility = if (list.size <= 1) View.GONE else View.VISIBLE
        for (tab in list) {
            binding.tabDetail.addTab(binding.tabDetail.newTab().setText(tab.title))
        }
        (binding.vpDetail.adapter as? ProductDetailTabPagerAdapter)?.setTabs(list)
        // The initial tab is selected 500 ms later. Until then TabSelectedListener is not
        // attached, so tab taps in that window move the pager without being logged.
        binding.vpDetail.postDelayed({ selectInitialTab(list) }, 500L)
    }

    private fun selectInitialTab(tabList: List<TabFilter>) {
        // The tab whose key matches productName is preferred. Otherwise Product detail pages open
        // on ReviewIngredient and all other types on the first tab. For example, with keys
        // [GoodsDescription, ReviewIngredient], no match and type Product, the index is 1.
        var selectedIdx = tabList.indexOfFirst { it.key == productDetailViewModel.productName }
        if (selectedIdx <= -1) {
            selectedIdx = if (productDetailViewModel.detailType == ProductDetailViewModel.DetailType.Product) {
                tabList.indexOf(TabFilter.ReviewIngredient)
            } else {
                0
            }
        }
        binding.vpDetail.setCurrentItem(selectedIdx, false)
        logTabClick(tabList[selectedIdx])
        // Setting the guard lets the first app bar touch after tabs appear be forwarded without
        // waiting out the one-second window.
        tabTouchGuard = true
        binding.tabDetail.addOnTabSelectedListener(TabSelectedListener())
    }

    private fun logTabClick(tab: TabFilter) {
        // Tab types other than the two listed are logged with an empty ui_name.
        val viewName = when (tab) {
            is TabFilter.GoodsDescription -> "goods_description_tab"
            is TabFilter.ReviewIngredient -> "review_ingredient_tab"
            else -> ""
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundleOf("ui_name" to viewName))
    }

    // Observe
    private fun observeViewModel() {
        productDetailViewModel.errorStateLive.observe(this) {
            // A generic load failure picks its text by detail type: "could not load product" for
            // Product, the goods text otherwise. The dialog then closes the page on confirm.
            val messageRes = if (productDetailViewModel.detailType == ProductDetailViewModel.DetailType.Product) {
                R.string.could_not_load_product
            } else {
                R.string.could_not_load_goods
            }
            showErrorDialog(getString(messageRes))
        }
        productDetailViewModel.errorLiveData.observe(this) { showErrorDialog(it.message.orEmpty()) }
        // The emitted value is ignored. Any emission expands the app bar without animation.
        productDetailViewModel.expandedLiveData.observe(this) { binding.appBarLayout.setExpanded(true, false) }
        // Each new detail, including one after onNewIntent, logs views, rebuilds the tabs, loads
        // compare products for every product id, rebuilds related goods, and passes the detail to
        // the first-deal and brand-product loaders, in that order.
        productDetailViewModel.productDetailLiveData.observe(this) { productDetail ->
            logProductView(productDetail, productDetailViewModel.requestId)
            logAppsFlyerContentView(productDetail)
            checkBrazeTrigger()
            showTabs(productDetail)
            productDetailViewModel.loadCompareProducts(productDetail.products.map { it.id })
            bindProductDetail(productDetail)
            firstPurchaseDealViewModel.setProductDetail(productDetail)
            productDetailViewModel.loadBrandProducts(productDetail.brand.id)
        }

        // Pairs the current product id with the tooltip state, so SHOW can log its impression with
        // the id.
        combineLatest(productDetailViewModel.productDetailLiveData, productDetailViewModel.dialogState) { productDetail, tooltipState ->
            productDetail.product.id to tooltipState
        }.observe(this) { (productId, tooltipState) ->
            when (tooltipState) {
                // IDLE makes the tooltip layout visible, resets the tooltip and clears the
                // first-load flag. SHOW logs an impression and shows the tooltip, and HIDE hides
                // the whole layout.
                ProductDetailViewModel.DialogState.IDLE -> {
                    binding.layoutTooltip.visibility = View.VISIBLE
                    binding.saleRequestTooltip.reset()
                    productDetailViewModel.setFirstLoad(false)
                }
                ProductDetailViewModel.DialogState.SHOW -> showSaleRequestTooltip(productId)
                ProductDetailViewModel.DialogState.HIDE -> hideTooltip()
                else -> {}
            }
        }

        productDetailViewModel.isLoadingLive.observe(this) { isLoading ->
            if (isLoading) binding.layoutLoading.loadingView.show(true) else binding.layoutLoading.loadingView.hide()
            // The test button shows only when dev tools are enabled and nothing is loading.
            binding.btnTest.visibility = if (!productDetailViewModel.isDevToolEnabled() || isLoading) View.GONE else View.VISIBLE
        }

        // getContentIfNotHandled can return null; the else branch then does nothing.
        // RequestRefresh leads to scrollToPigmentSection.
        productDetailViewModel.eventLiveData.observe(this) { event ->
            when (val action = event.getContentIfNotHandled()) {
                is ProductDetailViewModel.ViewEvent.OpenBrand -> openBrand(action.uiName, action.brand)
                is ProductDetailViewModel.ViewEvent.ShowProductDetail -> requestCorrect(action.productDetail)
                is ProductDetailViewModel.ViewEvent.ShowReview -> openReview(action.productDetail)
                is ProductDetailViewModel.ViewEvent.ShowSale -> startCompareFlow(action.productDetail)
                is ProductDetailViewModel.ViewEvent.RequestRefresh -> scrollToPigmentSection()
                else -> {}
            }
        }

        productDetailViewModel.insertedEventLiveData.observe(this) { event ->
            val messageEvent = event.getContentIfNotHandled() ?: return@observe
            onMessageEvent(messageEvent)
        }
        // These values go straight into layout variables, and binding expressions decide how they
        // show.
        productDetailViewModel.sampleSoldOutLiveData.observe(this) { binding.isSaleEnded = it }
        productDetailViewModel.isPurchasableLiveData.observe(this) { binding.isPurchasable = it }
        productDetailViewModel.sampleAvailableLiveData.observe(this) { binding.isReviewAvailable = it }
        productDetailViewModel.bannerAdLiveData.observe(this) { bindTopBanner(it) }
        productDetailViewModel.productNameLiveData.observe(this) { binding.noticeText = it }
    }

    private fun collectFirstPurchaseDeal() {
        // The collection lives in lifecycleScope, so it runs until the activity is destroyed, in
        // the background too, and logs each emitted target status.
        lifecycleScope.launch {
            firstPurchaseDealViewModel.getFirstDealTargetFlow().collect { logFirstDealStatus(it) }
        }
    }

    private fun onMessageEvent(messageEvent: ProductDetailViewModel.CompareMessage) {
        // The first when logs a popup event from the insert result. The second shows the message
        // UI by its kind. Both run for every message.
        when (messageEvent.insertResult) {
            is CompareItemResult.TypeDivergedCosmetic, is CompareItemResult.TypeDivergedFood -> logSameProductTypePopup()
            is CompareItemResult.Full -> logCompareLimitPopup()
            else -> {}
        }

        when (messageEvent) {
            is ProductDetailViewModel.CompareMessage.Toast -> showToast(this, messageEvent.messageRes)
            is ProductDetailViewModel.CompareMessage.Alert -> MessageDialog(this).setMessage(getString(messageEvent.titleRes)).show()
            is ProductDetailViewModel.CompareMessage.Confirm -> showMessageDialog(
                this,
                messageEvent.titleRes,
                messageEvent.messageRes,
                messageEvent.positiveRes,
                messageEvent.negativeRes,
                messageEvent.callback
            )
            else -> {}
        }
    }

    private fun showErrorDialog(errorMessage: String) {
        // A finishing activity cannot show the dialog, so the call returns first.
        if (isFinishing) return
        AlertDialogBuilder(this)
            .setMessage(errorMessage)
            .setTitle(null)
            .setPositiveButton("확인") { dialog, _, _ ->
                if (!isFinishing) {
                    dialog.dismiss()
                    finish()
                }
            }.show()
    }

    // event handler
    private fun openBrand(uiName: String, brand: Brand) {
        // uiName tells the logged entry points apart, for example "brand_name" from the brand info
        // row.
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.BRAND_VIEW, bundleOf("ui_name" to uiName, "item_id" to brand.id))
        startActivity(createBrandIntent.createIntent(this, brand.id))
    }

    private fun requestCorrect(productDetail: ProductDetail) {
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundleOf("ui_name" to "product_correct_request_btn"))
        val product = productDetail.product
        // A null image URL is passed as an empty string.
        val intent = RequestCorrectActivity.createIntent(this, product.id, product.brand.name, product.name, product.imageUrl ?: "")
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    /**
     * Moves the app bar behavior by the pigment section's y position. A section at y = 840 px
     * gives an offset of -840. If the layout params or behavior are of another type, only the log
     * is written.
     */
    private fun scrollToPigmentSection() {
        val layoutParams = binding.appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams
        if (layoutParams != null) {
            val offset = binding.layoutPigmentSection.y.toInt()
            (layoutParams.behavior as? AppBarLayout.Behavior)?.setTopAndBottomOffset(-offset)
        }
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundleOf("ui_name" to "pigment_section_navigator"))
    }

    private fun openReview(productDetail: ProductDetail) {
        // With several products, a picker sheet lets the user choose one. Otherwise the first
        // product's reviews open directly.
        if (productDetail.hasMultipleProducts) {
            ProductPickerSheet
                .newInstance(getString(R.string.product_select_to_view)) { product ->
                    openReviewForProduct(product)
                }
                .show(supportFragmentManager, "")
        } else {
            openReviewForProduct(productDetail.products.first())
        }
    }

    private fun openReviewForProduct(product: Product) {
        logReviewListView(product.encryptedId)
        val intent = createProductReviewIntent.newIntent(this, product.encryptedId, null, false)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    private fun startCompareFlow(productDetail: ProductDetail) {
        // The detail's product type is reused for whichever product is picked.
        val productType = productDetail.productType
        if (productDetail.hasMultipleProducts) {
            ProductPickerSheet
                .newInstance(getString(R.string.product_select_to_compare)) { product ->
                    addToCompare(product, productType)
                }
                .show(supportFragmentManager, "")
        } else {
            addToCompare(productDetail.products.first(), productType)
        }
    }

    private fun addToCompare(product: Product, productType: ProductType) {
        logAddToCompare(product.id)
        // The click is logged before the request. When onSuccess reports true, the emptied event
        // is logged as well, and the added event is logged in both cases.
        productDetailViewModel.addCompareItem(product, productType, onSuccess = { added ->
            if (added) logCompareItemEmptied()
            logCompareItemAdded(product.id)
        })
    }

    private fun onTestButtonClick() {
        // Opens a debug dialog with the three ids. Its button is visible only when dev tools are
        // enabled, as set in the loading observer.
        ProductDebugInfoDialog.newInstance(
            productDetailViewModel.sampleId,
            productDetailViewModel.productId,
            productDetailViewModel.goodsId
        ).show(supportFragmentManager, "")
    }

    private fun onPigmentReviewEventClick() {
        startActivity(
            createEventContentIntent.createIntent(this, RemoteConfigManager.getString("pigment_review_write_event_id"))
        )
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "participate_pigment_review_event_btn",
                "event_name_hint" to "pigment_review_event_entry_point"
            )
        )
    }

    /**
     * Logs the impression before showing, so every SHOW state is counted once per emission.
     */
    private fun showSaleRequestTooltip(productId: Int) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_IMPRESSION,
            bundleOf("ui_name" to "product_sale_request_tooltip", "item_id" to productId)
        )
        binding.saleRequestTooltip.show()
    }

    private fun hideTooltip() {
        binding.layoutTooltip.visibility = View.GONE
    }

    //Bind
    private fun bindProductDetail(productDetail: ProductDetail) {
        // The order matters: old views and the old fragment are removed, the related-goods request
        // is reset or started, and then the new fragment is added.
        removeRelatedGoods()
        bindRelatedGoodsSection(productDetail)
        bindRelatedGoods(productDetail)
    }

    private fun removeRelatedGoods() {
        binding.llRelatedGoods.removeAllViews()
        // Finds the fragment by the same tag that bindRelatedGoods adds it under. Both
        // transactions are queued and run in order, so the old fragment is removed before the new
        // one is added.
        val fragment = supportFragmentManager.findFragmentByTag("related_goods_fragment")
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    private fun bindRelatedGoodsSection(productDetail: ProductDetail) {
        relatedGoodsViewModel.resetRequests()
        val goods = productDetail.goods
        // Related goods load only for a goods item that is selling and is not a sample. Every
        // other case shows the empty state and refreshes the compare list.
        if (goods != null && goods.isSelling && !goods.isSample) {
            relatedGoodsViewModel.loadRelatedGoods(goods.id)
        } else {
            relatedGoodsViewModel.showEmptyGoods()
            productDetailViewModel.refreshCompareList()
        }
    }

    private fun bindRelatedGoods(productDetail: ProductDetail) {
        val goods = productDetail.goods
        // Uses the same condition as bindRelatedGoodsSection, so the fragment is added only when
        // its data was requested.
        if (goods != null && goods.isSelling && !goods.isSample) {
            supportFragmentManager.beginTransaction()
                .add(R.id.ll_related_goods, RelatedGoodsFragment.newInstance(), "related_goods_fragment")
                .commit()
            return
        }
        // A goods item that is not a sample but is not selling gets a divider instead. A sample,
        // or a plain product with no goods, gets nothing.
        if (productDetail.isGoods) {
            val currentGoods = productDetail.goods
            if (currentGoods != null && !currentGoods.isSample) {
                addDivider()
            }
        }
    }

    private fun addDivider() {
        val container = binding.llRelatedGoods
        val lineView = View(this)
        // Draws a 1 dp full-width line with 20 dp margins on both sides.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1.dpToPx())
        params.marginEnd = 20.dpToPx()
        params.marginStart = 20.dpToPx()
        lineView.layoutParams = params
        lineView.setBackgroundColor(ContextCompat.getColor(this, R.color.gray10))
        container.addView(lineView)
    }

    private fun bindTopBanner(banner: BannerAd?) {
        if (banner != null) {
            // The banner shows only when both the image URL and the landing link are non-empty. A
            // null banner also hides it, which resetAfterNewIntent uses.
            if (banner.bannerImageUrl.isNotEmpty() && banner.landingLink.isNotEmpty()) {
                binding.showTopBanner = true
                binding.topBannerImageUrl = banner.bannerImageUrl
                bindBannerClick(banner)
                observeImpression(binding.ivReviewTypeCreativeDaBanner) {
                    logBannerEvent(LogEvent.LogEventType.UI_IMPRESSION, banner)
                }
            } else {
                binding.showTopBanner = false
            }
        } else {
            binding.showTopBanner = false
        }
    }

    private fun bindBannerClick(banner: BannerAd) {
        binding.ivReviewTypeCreativeDaBanner.setOnClickListener {
            // The landing link is parsed as a Uri and routed by internalLinkManager with
            // fromBanner set. The click is logged after routing.
            internalLinkManager.handleLink(this, Uri.parse(banner.landingLink), fromBanner = true)
            logBannerEvent(LogEvent.LogEventType.UI_CLICK, banner)
        }
    }

    private fun relayoutCompose() {
        // compose_effect_feeling is looked up by id each time and may be absent, so the lookup is
        // null-checked.
        binding.root.findViewById<View>(R.id.compose_effect_feeling)?.requestLayout()
        binding.layoutDetailContent.requestLayout()
    }

    private fun refreshSession() {
        // Starts the detail load and the banner load. The banner flag comes from remote config.
        productDetailViewModel.loadProductDetail()
        productDetailViewModel.loadBannerAd(RemoteConfigManager.isProductDetailReviewCreativeDaOnOff())
    }

    private fun dismissFragments() {
        for (fragment in supportFragmentManager.fragments) {
            // Only ProductDetailDialogFragment instances are dismissed. The modal state is cleared
            // afterwards so no restored modal reopens.
            if (fragment is ProductDetailDialogFragment) {
                fragment.dismiss()
            }
        }
        modalViewModel.getModalState().clear()
    }

    private fun resetAfterNewIntent() {
        // performClick runs the scroll-to-top listener: it sets the guard, expands the app bar,
        // fires a refresh and sends the synthetic touches.
        binding.btnScrollToTop.performClick()
        bindTopBanner(null)
        // Setting value directly is main-thread only. Callers here run on lifecycle callbacks,
        // which are on the main thread.
        productDetailViewModel.dialogState.value = ProductDetailViewModel.DialogState.IDLE
    }

    private fun resetGoodsCta() {
        goodsCtaViewModel.reset()
    }

    private fun checkBrazeTrigger() {
        // Runs on the IO dispatcher. requestSale finishes before isViewedToday is checked, and the
        // trigger fires only when the second call returns true.
        lifecycleScope.launch(Dispatchers.IO) {
            productDetailViewModel.requestSale()
            if (productDetailViewModel.isViewedToday()) {
                myBraze.triggerProductDetailEvent(this@ProductDetailActivity)
            }
        }
    }

    /**
     * Called only from the goods branch of logProductView, where goods is non-null. It marks the
     * user id as logged after logging, and isFirstGoodsView decides whether the block runs.
     */
    private fun logFirstGoodsView(productDetail: ProductDetail) {
        lifecycleScope.launch(Dispatchers.IO) {
            val userId = productDetailViewModel.getUserId()
            if (myBraze.isFirstGoodsView(userId)) {
                val goods = productDetail.goods!!
                myBraze.logFirstGoodsView(
                    this@ProductDetailActivity,
                    goods.id,
                    productDetail.product.brand.id,
                    productDetail.product.categoryName,
                    productDetail.review.reviewCount,
                    goods.firstDealType == FirstDealType.TARGET
                )
                myBraze.setFirstGoodsViewLogged(userId)
            }
        }
    }

    // Share
    private fun share(productDetail: ProductDetail?) {
        // The detail is null before the first load, so a share tap then does nothing.
        if (productDetail == null) return

        if (productDetail.isGoods) {
            shareGoods(productDetail)
        } else {
            shareProduct(productDetail.product, productDetail.product.brand)
        }
    }

    private fun shareGoods(productDetail: ProductDetail) {
        val goods = productDetail.goods!!
        val brand = productDetail.product.brand
        // The values are joined into a custom-scheme Uri only so its query string can be taken.
        // The product's first category supplies categoryIndex.
        val targetUri = Uri.parse(
            "valrazo://setShareInfo?brand=" + brand.name + "&brandIndex=" + brand.id + "&goodsName=" + goods.name +
                "&thumbnail=" + productDetail.thumbnailUrl + "&categoryIndex=" + productDetail.product.categories.first().id
        )
        val query = targetUri.query
        // A plus sign in the query would be decoded as a space, so it is replaced by %2B. For
        // example, the goods name "A+B" stays "A+B" after decoding.
        val shareUri = Uri.Builder().encodedQuery(query?.replace("+", "%2B")).build()
        val shareGoodsInfo = ShareInfo.create(goods.id, shareUri)
        // Example: goods id 123 with the coupon flag true gives "no=123&canUseCoupon=true".
        val deepLinkValue = "no=" + goods.id + "&canUseCoupon=" + RemoteConfigManager.getBoolean("webview_coupon_can_use")

        // The share event is logged even when a link is already being generated and the tap is
        // then ignored.
        logShareEvent("goods", goods.id.toString())
        if (!isLoading()) {
            showLoading()
            goodsOneLink.generateLink(
                this,
                deepLinkValue,
                goods.id.toString(),
                getString(R.string.product_goods_share_campaign),
                shareGoodsInfo.brandName + " " + shareGoodsInfo.goodsName,
                getString(R.string.product_good_share_description),
                shareGoodsInfo.imageUrl ?: "",
                goodsShareListener
            )
        }
    }

    private fun shareProduct(product: ProductInfo, brand: Brand) {
        logShareEvent("product", product.encryptedId)
        if (!isLoading()) {
            showLoading()
            productOneLink.generateLink(
                this,
                product.encryptedId,
                getString(R.string.product_goods_share_campaign),
                brand.name + " " + product.name,
                getString(R.string.product_good_share_description),
                buildShareImageUrl(product.encryptedId),
                productShareListener
            )
        }
    }

    /**
     * token is the current epoch time in milliseconds, so each generated image URL differs.
     */
    private fun buildShareImageUrl(encryptedProductId: String) =
        serverDomain + "/ValraZo3.0/Search/getProductShareImage.jsp?index=" + encryptedProductId +
            "&pixel=720&padding=20&token=" + Date().time

    /**
     * Called through productShareListener on the main thread. It hides the spinner before deciding
     * whether to open the share sheet.
     */
    private fun onResponseShare(link: String) {
        hideLoading()
        if (!isFinishing) {
            startActivity(shareOSMessage.createIntent(link, getString(R.string.product_share_message)))
        }
    }

    private fun onResponseShareError(fail: String) {
        hideLoading()
        if (!isFinishing) {
            Toast.makeText(this, fail, Toast.LENGTH_SHORT).show()
        }
    }

    // Log
    private fun logCompareClick(context: Context, products: List<Int>?) {
        // Up to three product ids are logged as product, product2 and product3. Any further ids
        // are dropped, and a null list logs only ui_name.
        val bundle = bundleOf("ui_name" to "product_compare_btn")
        products?.getOrNull(0)?.let { bundle.putInt("product", it) }
        products?.getOrNull(1)?.let { bundle.putInt("product2", it) }
        products?.getOrNull(2)?.let { bundle.putInt("product3", it) }
        EventTracker.logTypedEvent(context, LogEvent.LogEventType.PRODUCT_COMPARE, bundle)
    }

    private fun logSameProductTypePopup() {
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_SHOW, bundleOf("ui_name" to "same_product_type_popup"))
    }

    private fun logCompareLimitPopup() {
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_SHOW, bundleOf("ui_name" to "product_compare_limit_popup"))
    }

    private fun logCompareItemRemove() {
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.UI_CLICK, bundleOf("ui_name" to "product_compare_item_remove_btn"))
    }

    private fun logCompareItemEmptied() {
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.PRODUCT_COMPARE_ITEM_EMPTIED)
    }

    private fun logCompareItemAdded(itemId: Int) {
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.PRODUCT_COMPARE_ITEM_ADDED, bundleOf("item_id" to itemId))
    }

    private fun logAddToCompare(itemId: Int) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "event_name_hint" to "product_add_to_compare",
                "ui_name" to "product_add_to_compare_btn",
                "item_id" to itemId
            )
        )
    }

    private fun logBackButtonClick() {
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.SCREEN_BACK, bundleOf("ui_name" to "back_btn"))
    }

    private fun logSearchBegin() {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("event_name_hint" to "product_search_begin", "ui_name" to "actionbar_search_btn")
        )
    }

    private fun logViewCart() {
        EventTracker.logTypedEvent(this, LogEvent.LogEventType.VIEW_CART, bundleOf("ui_name" to "actionbar_cart_btn"))
    }

    /**
     * The Boolean is logged as "Y" or "N".
     */
    private fun logFirstDealStatus(isFirstDealTargetUser: Boolean) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.STATUS_INFO,
            bundleOf("is_first_deal_user" to if (isFirstDealTargetUser) "Y" else "N")
        )
    }

    private fun logProductView(productDetail: ProductDetail, trackingId: String?) {
        val productId = productDetail.product.id
        val itemType: String
        val itemId: Int
        // Goods pages log the goods id with type "sample" or "goods", and set the screen item id
        // as an Int. Product pages log the product id and set the encrypted id as a String.
        if (productDetail.isGoods) {
            val goods = productDetail.goods!!
            itemType = if (goods.isSample) "sample" else "goods"
            itemId = goods.id
            setExtras(bundleOf("screen_item_id" to goods.id))
        } else {
            itemId = productDetail.product.id
            setExtras(bundleOf("screen_item_id" to productDetail.product.encryptedId))
            itemType = "product"
        }
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.PRODUCT_VIEW,
            bundleOf(
                "item_type" to itemType,
                "item_id" to itemId,
                "tracking_id" to trackingId,
                "product_id" to productId
            )
        )
        if (productDetail.isGoods) {
            val goods = productDetail.goods!!
            myBraze.logGoodsView(
                this,
                goods.isSample,
                goods.id,
                goods.price,
                productDetail.product.brand.id,
                productDetail.product.categoryName,
                productDetail.review.reviewCount,
                productDetail.goods?.firstDealType == FirstDealType.TARGET
            )
            // Goods views also go to MyBraze, run the first-goods-view check and update the
            // per-goods view counter.
            logFirstGoodsView(productDetail)
            lifecycleScope.launch {
                // Reads the stored count for this goods id and adds one. A stored 2 becomes 3,
                // which logs the three-views event; a stored 3 becomes 4 and logs nothing.
                val viewCount = productDetailViewModel.getGoodsViewCount(goods.id).first() + 1
                if (viewCount == 3) {
                    myBraze.logGoodsViewedThreeTimes(
                        this@ProductDetailActivity,
                        goods.isSample,
                        goods.id,
                        goods.price,
                        productDetail.product.brand.id,
                        productDetail.product.categoryName,
                        productDetail.review.reviewCount,
                        productDetail.goods?.firstDealType == FirstDealType.TARGET
                    )
                }
                // The incremented count is written back in a separate coroutine, whether or not
                // the three-views event was logged.
                lifecycleScope.launch {
                    productDetailViewModel.updateGoodsViewCount(goods.id, viewCount)
                }
            }
        }
    }

    private fun logShareEvent(shareType: String, shareId: String) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.PRODUCT_SHARE,
            bundleOf(
                "item_type" to shareType,
                "item_id" to shareId,
                "event_name_hint" to "click_share_btn",
                "ui_name" to "actionbar_share_btn"
            )
        )
    }

    private fun logReviewListView(encryptedProductId: String) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.PRODUCT_REVIEW_LIST_VIEW,
            bundleOf("ui_name" to "header_review_more_btn", "item_id" to encryptedProductId)
        )
    }

    private fun logAppsFlyerView() {
        // Runs for every handled intent, in onCreate and onNewIntent. view_product_5 fires only
        // when the counter's new value is exactly 5: going from 4 to 5 logs it, and 6 does not.
        AppsFlyerLib.getInstance().logEvent(this, "view_product", null)
        if (productDetailViewModel.increaseProductViewCount() == 5) {
            AppsFlyerLib.getInstance().logEvent(this, "view_product_5", null)
        }
    }

    private fun logAppsFlyerContentView(productDetail: ProductDetail) {
        // Simple-view details are not logged as content views.
        if (productDetail.isSimpleView) return

        val eventValues = HashMap<String, Any>()
        // The goods id is preferred and the product id is the fallback. Price is added only when
        // goods exist.
        eventValues["af_content_id"] = (productDetail.goods?.id ?: productDetail.product.id).toString()
        eventValues["af_content_type"] = "product"
        productDetail.goods?.let { eventValues["af_price"] = it.price }
        eventValues["af_currency"] = "KRW"
        AppsFlyerLib.getInstance().logEvent(this, "af_content_view", eventValues)
    }

    private fun logBannerEvent(type: LogEvent.LogEventType, banner: BannerAd) {
        // item_id is the banner's ad tracking id, not a product id.
        val bundle = bundleOf("ui_name" to "top_event_banner", "item_id" to banner.adTrackingId)
        if (type == LogEvent.LogEventType.UI_CLICK) {
            // Only clicks carry an event hint: links starting with "valrazo.link" count as
            // review_view and everything else as outlink.
            if (banner.landingLink.startsWith("valrazo.link")) {
                bundle.putString("event_name_hint", "review_view")
            } else {
                bundle.putString("event_name_hint", "outlink")
            }
        }
        EventTracker.logTypedEvent(this, type, bundle)
    }

    companion object

    interface OnPositionClickListener {
        fun onClick(position: Int)
    }

    /**
     * Builds the intents that handleIntent reads. Each builder writes only one identifier, and the
     * keys it leaves out are read as defaults there.
     */
    class IntentFactory : ProductDetailIntentFactory {
        override fun createIntent(
            context: Context,
            productId: Int,
            subProductId: Int?,
            tab: String?,
            expandReviewTopic: Boolean
        ): Intent {
            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtra("productId", productId)
            // Omitting a null subProductId makes handleIntent read 0.
            if (subProductId != null) {
                intent.putExtra("subProductId", subProductId)
            }
            // A null tab is stored as a null extra, and getStringExtra then returns null.
            intent.putExtra("tab", tab)
            intent.putExtra("expandReviewTopic", expandReviewTopic)
            return intent
        }

        override fun createIntent(
            context: Context,
            encryptedProductId: String,
            subProductId: Int?,
            tab: String?,
            expandReviewTopic: Boolean
        ): Intent {
            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtra("encryptedProductId", encryptedProductId)
            if (subProductId != null) {
                intent.putExtra("subProductId", subProductId)
            }
            intent.putExtra("tab", tab)
            intent.putExtra("expandReviewTopic", expandReviewTopic)
            return intent
        }

        /**
         * Goods intents carry no subProductId, so handleIntent reads 0 for it and -1 for
         * productId.
         */
        override fun createGoodsIntent(
            context: Context,
            goodsId: Int,
            tab: String?,
            expandReviewTopic: Boolean
        ): Intent {
            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtra("goodsId", goodsId)
            intent.putExtra("tab", tab)
            intent.putExtra("expandReviewTopic", expandReviewTopic)
            return intent
        }
    }
}
