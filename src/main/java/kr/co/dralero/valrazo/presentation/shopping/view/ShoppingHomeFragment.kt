/*
 * Shows the shopping home screen as one vertical list that joins a rolling banner row, a shortcut
 * grid and paged recommendation sections, each fed by its own adapter. Two view models drive it:
 * ShoppingShortcutsViewModel supplies the banners, shortcuts, loading flag and the window
 * coordinates of tracked sections, while ShoppingViewModel supplies the section list, paging state
 * and view events. The fragment turns those events into EventTracker logs and navigation. Banner
 * impressions and clicks are logged through EventTracker, with the event type and bundle chosen
 * from the link's deep-link host, and also through AdEventLogger. A refresh reloads both view
 * models and logs one ad impression after the next layout pass, and a touch listener on the
 * enclosing ViewPager2's RecyclerView keeps the pager from taking gestures that start inside
 * tracked sections.
 */
package kr.co.dralero.valrazo.presentation.shopping.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import page.ShoppingPage
import shopping.DailySpecialsGoods
import shopping.RecommendMeta
import shopping.ShoppingBanner
import ej.ShoppingItem as ShoppingShortcut
import navigation.CreateProductDetailIntent
import navigation.CreateRecommendationHerbIntent
import app.intent.OptionalExtrasIntentFactory
import app.intent.ShareDetailIntentFactory
import app.intent.TabIntentFactory
import app.intent.TwoStringIntentFactoryAlt as TwoStringIntentFactory
import database.UserDao
import user.User
import ad.AdEvent
import app.ad.log.AdEventLogger
import databinding.FragmentShoppingHomeBinding
import kr.co.dralero.valrazo.common.extension.getIntQueryParameterOrNull
import kr.co.dralero.valrazo.presentation.common.custom.EndlessScrollListener
import kr.co.dralero.valrazo.presentation.home.viewmodel.AppBarViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkBundleMapper
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventParam
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.shopping.adapter.ShoppingHomeBannerAdapter
import kr.co.dralero.valrazo.presentation.shopping.adapter.ShoppingHomeSectionAdapter
import kr.co.dralero.valrazo.presentation.shopping.adapter.ShoppingHomeShortcutAdapter
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingShortcutsViewModel
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import androidx.compose.ui.layout.boundsInWindow

@AndroidEntryPoint
class ShoppingHomeFragment : Hilt_ShoppingHomeFragment(), ShoppingPage {
    companion object

    /**
     * Holds the banner list (items), the shortcut list (visibleItems), the loading flag and the
     * tracked section coordinates, despite its shortcut-only type name.
     */
    private val shoppingViewModel: ShoppingShortcutsViewModel by viewModels()
    /**
     * Owns the recommendation sections: their UI state, paging (hasMore, loading, loadNextPage),
     * the refreshing flag and the one-off view events.
     */
    private val shoppingHomeViewModel: ShoppingViewModel by viewModels()
    /**
     * Scoped to the parent fragment rather than this one, so the app-bar state is shared with the
     * parent; first access throws if the fragment has no parent fragment.
     */
    private val homeViewModel: AppBarViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Created on first use against the hosting activity; the first use is normally the loading
     * observer in onViewCreated.
     */
    private val loadingSpinner by lazy {
        LoadingSpinnerDialog.create(requireActivity())
    }
    /**
     * Read once in onViewCreated; when it is null, ad events are sent with a null user id.
     */
    private var user: User? = null

    @Inject
    lateinit var createRecommendationHerbIntent: CreateRecommendationHerbIntent
    /**
     * Every item event from the sections goes straight to shoppingHomeViewModel.onViewEvent and
     * comes back through the events LiveData observed in onViewCreated.
     */
    private val shoppingAdapter by lazy {
        ShoppingHomeSectionAdapter(
            shoppingHomeViewModel::onViewEvent
        )
    }
    /**
     * The remote-config interval is multiplied by 1000, so a config value of 5 becomes 5000.
     * Coordinate reports are dropped unless both section and coordinates are non-null. Each banner
     * impression is sent to both the ad logger and EventTracker, and clicks go to bannerClick.
     */
    private val dailySpecialsAdapter by lazy {
        ShoppingHomeBannerAdapter(
            RemoteConfigManager.getAdBandMainRollingBannerInterval() * 1000L,
            1000L,
            { section, coordinates -> if (section != null && coordinates != null) shoppingViewModel.setSectionCoordinates(section, coordinates) },
            { position, banner -> bannerImpression(position, banner); logBannerImpressionEvent(banner, position) },
            { position, banner -> bannerClick(position, banner) }
        )
    }
    /**
     * Receives the visibleItems LiveData itself rather than a snapshot. Expand and collapse only
     * log, and clicks log first and then navigate.
     */
    private val herbAdapter by lazy {
        ShoppingHomeShortcutAdapter(
            shoppingViewModel.visibleItems,
            { shoppingShortcut, position ->
                logShortcutClick(shoppingShortcut, position)
                // Runs after the click log, because handling may start another activity or switch
                // the parent's tab.
                handleShoppingShortcut(shoppingShortcut)
            },
            { logCategoryExpand() },
            { logCategoryCollapse() },
        )
    }
    @Inject
    lateinit var createProductDetailIntent: CreateProductDetailIntent
    @Inject
    lateinit var userDao: UserDao
    @Inject
    lateinit var tabIntentFactory: TabIntentFactory
    @Inject
    lateinit var twoStringIntentFactory: TwoStringIntentFactory
    @Inject
    lateinit var optionalExtrasIntentFactory: OptionalExtrasIntentFactory
    @Inject
    lateinit var shareDetailIntentFactory: ShareDetailIntentFactory
    @Inject
    lateinit var internalLinkManager: DeepLinkRouter
    @Inject
    lateinit var uriEventParser: DeepLinkBundleMapper
    private var screenName = "main/shopping/shopping_home"

    override fun getScreenName() = screenName

    /**
     * Reports empty when the shortcut list is null or empty, or when the banner list has not been
     * set yet. A loaded but empty banner list does not by itself count as empty.
     */
    override fun isScreenEmpty(): Boolean = (shoppingViewModel.visibleItems.value.isNullOrEmpty() || shoppingViewModel.items.value == null)

    private lateinit var binding: FragmentShoppingHomeBinding
    /**
     * Created with the fragment but only registered in onCreateView after binding is assigned, so
     * binding is always initialized when onScrolled runs.
     */
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The button is hidden only at the very top: any offset above 0, even one pixel,
                // shows it.
                binding.btnShoppingTop.isVisible = recyclerView.computeVerticalScrollOffset() > 0
                binding.btnShoppingTop.updateOnScroll(dy)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment attaches the returned root
        // itself.
        binding = FragmentShoppingHomeBinding.inflate(inflater, container, false)
        binding.srlShopping.setOnRefreshListener(::onSwipeRefresh)
        binding.btnShoppingTop.setOnClickListener(::onShoppingTopClick)
        binding.rcShopping.apply {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            // The adapter order fixes the layout: banner row first, then shortcuts, then sections.
            // Position 0 in scrollToTop and the state observer is therefore the banner row.
            adapter =
                ConcatAdapter(dailySpecialsAdapter, herbAdapter, shoppingAdapter)
            addOnScrollListener(scrollListener)
            // Asks for the next page near the end of the list. shouldStopLoading blocks a new
            // request while one is in flight or when the view model reports no more pages.
            addOnScrollListener(object : EndlessScrollListener(3) {
                override fun shouldStopLoading(): Boolean {
                    val viewModel = shoppingHomeViewModel
                    return !viewModel.hasMore || viewModel.loading
                }

                override fun onLoadMore(totalItemCount: Int) {
                    shoppingHomeViewModel.loadNextPage()
                }
            })
        }
        return binding.root
    }

    private fun onShoppingTopClick(view: View) {
        scrollToTop()
    }

    private fun onSwipeRefresh() {
        refresh()
    }

    /**
     * Runs after onViewCreated, so view is non-null here. If no ViewPager2 ancestor is found,
     * attachTouchListener registers nothing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        attachTouchListener()
    }

    override fun onResume() {
        super.onResume()
        // Banner auto-rotation runs only while the fragment is resumed. onPause turns it off and
        // also stops any fling in progress.
        dailySpecialsAdapter.setAutoScrollEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        dailySpecialsAdapter.setAutoScrollEnabled(false)
        binding.rcShopping.stopScroll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Takes whichever user row the DAO returns, and the ad events later reuse its id.
        user = userDao.selectAnyOne()
        // Collection is tied to the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.state.collect { handleAppBarAction(it) }
        }
        // Every loading change ends the swipe-refresh indicator. While loading, the list is made
        // INVISIBLE, which keeps its layout size, and the spinner is shown only if not already
        // showing. When loading ends, the spinner is dismissed and the list shown again.
        shoppingViewModel.isLoadingLive.observe(viewLifecycleOwner) {
            binding.srlShopping.isRefreshing = false
            if (it) {
                if (!isSpinnerShowing()) showSpinner()
                binding.rcShopping.visibility = View.INVISIBLE
            } else {
                dismissSpinner()
                binding.rcShopping.visibility = View.VISIBLE
            }
        }
        shoppingViewModel.items.observe(viewLifecycleOwner) {
            // The banner adapter shows all banners as one row; an empty list clears that row.
            dailySpecialsAdapter.submitList(if (it.isEmpty()) emptyList() else listOf(it))
        }

        // The sections' refreshing flag is passed straight to the shortcut view model's expanded
        // state, so true while refreshing calls setExpanded(true).
        shoppingHomeViewModel.refreshing.observe(viewLifecycleOwner) {
            shoppingViewModel.setExpanded(it)
        }

        // Empty clears the sections, and Result replaces them with a fresh list copy. Any other
        // state leaves the current list untouched.
        shoppingHomeViewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is ShoppingViewModel.UiState.Empty -> shoppingAdapter.submitList(listOf())
                is ShoppingViewModel.UiState.Result -> {
                    shoppingAdapter.submitList(it.items.toMutableList())
                    // A result that did not come from loading more, such as the first page or a
                    // refresh, jumps back to the banner row. Appended pages keep the scroll
                    // position.
                    if (!it.isMoreLoaded) {
                        binding.rcShopping.scrollToPosition(0)
                    }
                }
                else -> Unit
            }
        }

        // Events arrive wrapped, and the payload is read from event.data. Each branch logs first
        // and then navigates, when it navigates at all.
        shoppingHomeViewModel.events.observe(viewLifecycleOwner) { event ->
            when (val viewEvent = event.data) {
                is ShoppingViewModel.ViewEvent.ClickBbpRecommendGoods -> {
                    // creative_name is added only when the goods have creative names, encoded as a
                    // JSON array string. stamp_id is added only when a stamp exists.
                    EventTracker.logTypedEvent(
                        requireContext(),
                        LogEvent.LogEventType.PRODUCT_CLICK,
                        bundleOf(
                            Pair("ui_name", "shopping_ad"),
                            Pair("brand_id", viewEvent.brandId),
                            Pair("item_type", "goods"),
                            Pair("item_id", viewEvent.goods.id),
                            Pair("index", viewEvent.index),
                        ).also { bundle ->
                            if (viewEvent.goods.creativeNames.isNotEmpty()) {
                                bundle.putString(
                                    "creative_name",
                                    Gson().toJson(viewEvent.goods.creativeNames)
                                )
                            }
                            viewEvent.goods.stamp?.let { stamp ->
                                bundle.putInt("stamp_id", stamp.id)
                            }
                        }
                    )
                    // Opens product detail for the same goods id that was just logged as item_id.
                    startActivity(
                        createProductDetailIntent.newIntentForName(
                            requireContext(),
                            viewEvent.goods.id
                        )
                    )
                }
                is ShoppingViewModel.ViewEvent.ImpressionBbpRecommendGoods -> {
                    // Same bundle as the click branch, logged as an impression and with no
                    // navigation.
                    EventTracker.logTypedEvent(
                        requireContext(),
                        LogEvent.LogEventType.PRODUCT_IMPRESSION,
                        bundleOf(
                            Pair("ui_name", "shopping_ad"),
                            Pair("brand_id", viewEvent.brandId),
                            Pair("item_type", "goods"),
                            Pair("item_id", viewEvent.goods.id),
                            Pair("index", viewEvent.index),
                        ).also { bundle ->
                            if (viewEvent.goods.creativeNames.isNotEmpty()) {
                                bundle.putString(
                                    "creative_name",
                                    Gson().toJson(viewEvent.goods.creativeNames)
                                )
                            }
                            viewEvent.goods.stamp?.let { stamp ->
                                bundle.putInt("stamp_id", stamp.id)
                            }
                        }
                    )
                }
                is ShoppingViewModel.ViewEvent.ClickBbpRecommendMore -> {
                    // Logged as a brand view carrying only the brand id.
                    EventTracker.logTypedEvent(
                        requireContext(),
                        LogEvent.LogEventType.BRAND_VIEW,
                        bundleOf(
                            Pair("ui_name", "shopping_ad_more"),
                            Pair("item_id", viewEvent.brandId),
                        )
                    )
                    internalLinkManager.openLink(requireContext(), Uri.parse("app.link://brand?id=${viewEvent.brandId}"))
                }
                is ShoppingViewModel.ViewEvent.ClickShoppingRecommendGoods -> {
                    // Here the goods build their own log bundle from the tracking name and index,
                    // unlike the Bbp branches, which assemble it inline.
                    EventTracker.logTypedEvent(
                        requireContext(),
                        LogEvent.LogEventType.PRODUCT_CLICK,
                        viewEvent.goods.toLogBundle(
                            viewEvent.trackingName,
                            viewEvent.index
                        )
                    )
                    startActivity(
                        createProductDetailIntent.newIntentForName(
                            requireContext(),
                            viewEvent.goods.itemId
                        )
                    )
                }
                is ShoppingViewModel.ViewEvent.ImpressionShoppingRecommendGoods -> {
                    EventTracker.logTypedEvent(
                        requireContext(),
                        LogEvent.LogEventType.PRODUCT_IMPRESSION,
                        viewEvent.goods.toLogBundle(
                            viewEvent.trackingName,
                            viewEvent.index
                        )
                    )
                }
                is ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore -> {
                    // With a deeplink, the bundle holds it under value; without one, it holds
                    // event_name_hint recommend_list_view. ui_name is added to either bundle.
                    EventTracker.logTypedEvent(requireContext(),
                        LogEvent.LogEventType.UI_CLICK, (if (viewEvent.deeplink != null)
                            bundleOf(Pair("value", viewEvent.deeplink))
                        else bundleOf(
                            Pair(
                                "event_name_hint",
                                "recommend_list_view"
                            )
                        )).also {
                            it.putString("ui_name", viewEvent.trackingName)
                        })
                    // The same null check picks the destination: the deeplink goes through the
                    // router, otherwise the recommendation order screen opens. A null inventory is
                    // passed as an empty string.
                    if (viewEvent.deeplink != null) {
                        internalLinkManager.openLink(requireContext(), Uri.parse(viewEvent.deeplink))
                    } else {
                        startActivity(
                            createRecommendationHerbIntent.createOrderIntent(
                                requireContext(),
                                viewEvent.inventory ?: "",
                                viewEvent.experimentConfig
                            )
                        )
                    }
                }
                is ShoppingViewModel.ViewEvent.ClickAIRecommendGoods -> {
                    // AI-pick clicks are logged and opened through onDailySpecialsClicked, so the
                    // click bundle is built there.
                    onDailySpecialsClicked(viewEvent.index, viewEvent.meta, viewEvent.dailySpecialsGoods)
                }
                is ShoppingViewModel.ViewEvent.ImpressionAIRecommendGoods -> {
                    // Creative values are always JSON encoded here, so goods with no creatives log
                    // the string [] rather than omitting the key. stamp_id is added only when a
                    // promotion stamp exists.
                    val bundle = bundleOf(
                        Pair("item_type", "goods"),
                        Pair("creative_name", Gson().toJson(viewEvent.dailySpecialsGoods.goods.creatives.map { it.value })),
                        Pair("promotion_id", viewEvent.dailySpecialsGoods.promotionId),
                        Pair("test_variant", viewEvent.meta.testVariant),
                        Pair("value", viewEvent.meta.value)
                    ).also {
                        viewEvent.dailySpecialsGoods.goods.promotionStamp?.let { stamp ->
                            it.putInt("stamp_id", stamp.id)
                        }
                    }
                    // logDailySpecials merges this bundle over its base keys. promotion_id is set
                    // in both, with the same value.
                    logDailySpecials(
                        LogEvent.LogEventType.PRODUCT_IMPRESSION,
                        "daily_specials_aipick",
                        viewEvent.index,
                        viewEvent.dailySpecialsGoods,
                        bundle
                    )
                }
                is ShoppingViewModel.ViewEvent.GlobalPositioned -> {
                    // Stores composable bounds reported by the sections so the touch listener can
                    // test gestures against them.
                    shoppingViewModel.setSectionCoordinates(viewEvent.section, viewEvent.layoutCoordinates)
                }
                else -> Unit
            }
        }
    }

    private fun handleAppBarAction(action: Any?) {
    }

    /**
     * Finds the ViewPager2 above this view and hooks its inner RecyclerView, the first child of
     * that type. Gestures that begin inside a tracked section are then not intercepted for paging.
     */
    private fun attachTouchListener() {
        val pager = findViewPager(view)
        val child = pager?.children?.firstOrNull { it is RecyclerView }
        val touchListener = object :
            RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Keep the pager from taking touches that start inside a tracked composable.
                var canDisallow = false
                // Only sections still attached are checked, and any one whose vertical bounds
                // contain the touch's rawY sets the flag. The x coordinate is never tested. For
                // example, a section spanning 400 to 700 catches a touch at rawY 550.
                shoppingViewModel.sectionCoordinates.forEach {
                    val item = it.value
                    if (item.isAttached) {
                        val childRect = item.boundsInWindow()
                        if (!canDisallow) canDisallow = childRect.top <= e.rawY && e.rawY <= childRect.bottom
                    }
                }
                // Decided only on ACTION_DOWN, so a gesture's start alone settles whether the
                // pager may intercept it.
                if (e.action == MotionEvent.ACTION_DOWN && canDisallow) {
                    rv.requestDisallowInterceptTouchEvent(true)
                }
                // Never consumes the event; the listener only changes who may intercept.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
        }
        (child as? RecyclerView)?.addOnItemTouchListener(touchListener)
        // The pager's RecyclerView is an ancestor outside this fragment's view, so without removal
        // the listener would stay attached after the view is destroyed.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                (child as? RecyclerView)?.removeOnItemTouchListener(touchListener)
            }
        })
    }

    /**
     * Walks up the parents recursively and returns the first ViewPager2 found. It returns null
     * when it reaches a parent that is not a View, such as the view root, or when there is no
     * parent.
     */
    private fun findViewPager(view: View?): ViewPager2? {
        if (view == null) return null
        if (view.parent is ViewPager2) {
            return view.parent as ViewPager2
        }
        return findViewPager(view.parent as? View)
    }

    private fun isSpinnerShowing(): Boolean {
        return loadingSpinner.isShowing
    }

    private fun showSpinner() {
        // Showing is skipped while the activity is finishing, and dismissing is skipped once the
        // activity is destroyed.
        if (!requireActivity().isFinishing) {
            loadingSpinner.show()
        }
    }

    private fun dismissSpinner() {
        if (!requireActivity().isDestroyed) {
            loadingSpinner.dismiss()
        }
    }

    private fun logCategoryCollapse() {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                Pair(
                    "ui_name",
                    "goods_category_collapse"
                )
            )
        )
    }

    private fun logCategoryExpand() {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(Pair("ui_name", "goods_category_expand"))
        )
    }

    /**
     * Refresh reloads the shortcuts and sections, queues the banner impression log and
     * resets the top button. Swipe-to-refresh goes through this path too.
     */
    override fun refresh() {
        // Shortcuts and banners reload in one view model, and sections reload in the other. The
        // sections' refreshing flag then feeds setExpanded through the observer.
        shoppingViewModel.loadShortcuts()
        shoppingHomeViewModel.refresh()
        // Adds a one-shot layout listener, so each refresh logs exactly one ad impression at the
        // next layout pass.
        registerPageListener()
        binding.btnShoppingTop.updateOnScroll(-1)
    }

    private fun registerPageListener() {
        // A new listener is added on every call. Each removes itself on its first callback, so
        // none build up after the layout that follows.
        binding.rcShopping.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutListener(
                binding.rcShopping,
                this
            )
        )
    }

    override fun scrollToTop() {
        binding.rcShopping.scrollToPosition(0)
    }

    /**
     * The base keys are ui_name, index, item_id and promotion_id. putAll then copies the extra
     * bundle over them, so any matching key in the extra bundle wins.
     */
    private fun logDailySpecials(
        logEvent: LogEvent.LogEventType,
        uiName: String,
        index: Int,
        item: DailySpecialsGoods,
        bundle: Bundle,
    ) {
        EventTracker.logTypedEvent(
            requireContext(),
            logEvent,
            bundleOf(
                Pair("ui_name", uiName),
                Pair("index", index),
                Pair("item_id", item.goods.id),
                Pair("promotion_id", item.promotionId)
            ).also { logBundle ->
                logBundle.putAll(bundle)
            }
        )
    }

    private fun onDailySpecialsClicked(
        index: Int,
        meta: RecommendMeta,
        item: DailySpecialsGoods,
    ) {
        // The click bundle is built in the same way as the impression bundle in the events
        // observer, only the event type differs, and the goods open once logging returns.
        logDailySpecials(
            LogEvent.LogEventType.PRODUCT_CLICK,
            "daily_specials_aipick",
            index,
            item,
            bundleOf(
                Pair("item_type", "goods"),
                Pair("creative_name", Gson().toJson(item.goods.creatives.map { it.value })),
                Pair("promotion_id", item.promotionId),
                Pair("test_variant", meta.testVariant),
                Pair("value", meta.value)
            ).also {
                item.goods.promotionStamp?.let { stamp ->
                    it.putInt("stamp_id", stamp.id)
                }
            }
        )
        openDailySpecialsGoods(item)
    }

    /**
     * Nothing is logged when the fragment is detached or the position is unknown. The event type
     * is resolved first, and a null type also skips the log.
     */
    private fun logBannerImpressionEvent(banner: ShoppingBanner, position: Int?) {
        if (context == null || position == null) {
            return
        }
        bannerLogType(banner, true)
            ?.let {
                EventTracker.logTypedEvent(
                    requireContext(),
                    it,
                    buildBannerBundle(banner, true)
                        .also { bundle -> bundle.putInt("index", position) }
                )
            }
    }

    /**
     * Public because GlobalLayoutListener, outside the class, calls it after each refresh's layout
     * pass.
     */
    fun logAdImpression() {
        EventTracker.logTypedEvent(
            requireActivity(),
            LogEvent.LogEventType.VALRAZO_AD_IMPRESSION,
            bundleOf(
                Pair("item_id", 0),
                Pair("ad_name", "main_shopping_top_rolling_banner")
            )
        )
    }

    /**
     * Builds the ad event from the banner's id and the list position, and passes the fragment's
     * current context, which may be null.
     */
    private fun bannerImpression(position: Int, rollingBanner: ShoppingBanner) {
        val adEvent = AdEvent(
            0,
            "main_shopping_top_rolling_banner",
            index = position,
            param = EventParam("param_1", rollingBanner.id),
            userId = user?.id?.toString()
        )
        AdEventLogger.logImpression(
            context,
            adEvent,
            user?.id?.toString()
        )
    }

    /**
     * Mirrors logBannerImpressionEvent with isImpression false, adding the position as index.
     */
    private fun logBannerClick(banner: ShoppingBanner, position: Int) {
        if (context == null) {
            return
        }
        bannerLogType(banner, false)
            ?.let {
                EventTracker.logTypedEvent(
                    requireContext(),
                    it,
                    buildBannerBundle(banner, false)
                        .also { bundle -> bundle.putInt("index", position) }
                )
            }
    }

    /**
     * Chooses the event type from the link host. Event content gives EVENT_IMPRESSION or
     * EVENT_VIEW, a deal event gives SHOPPING_EVENT_IMPRESSION or SHOPPING_EVENT_VIEW, and
     * shopping main gives UI_IMPRESSION or UI_CLICK. For example, a deal-event banner's click is
     * logged as SHOPPING_EVENT_VIEW.
     */
    private fun bannerLogType(banner: ShoppingBanner, isImpression: Boolean): LogEvent.LogEventType? {
        val uri = banner.link

        return when (DeepLinkHost.fromHost(uri.host)) {
            DeepLinkHost.VALRAZO_EVENT_CONTENT -> {
                if (isImpression)
                    LogEvent.LogEventType.EVENT_IMPRESSION
                else
                    LogEvent.LogEventType.EVENT_VIEW
            }
            DeepLinkHost.DEAL_EVENT -> {
                if (isImpression)
                    LogEvent.LogEventType.SHOPPING_EVENT_IMPRESSION
                else
                    LogEvent.LogEventType.SHOPPING_EVENT_VIEW
            }
            DeepLinkHost.VALRAZO_SHOPPING_MAIN -> {
                if (isImpression)
                    LogEvent.LogEventType.UI_IMPRESSION
                else
                    LogEvent.LogEventType.UI_CLICK
            }
            else -> {
                if (isImpression) {
                    LogEvent.LogEventType.UI_IMPRESSION
                } else {
                    // For any other host, only the click type comes from the parser, and a null
                    // from it means the click is not logged.
                    uriEventParser.toLogType(uri)
                }
            }
        }
    }

    /**
     * Builds the bundle from the banner's title, id and link host. For example, a deal-event click
     * on a link with id=7 gives ui_name main_shopping_top_rolling_banner, event_name_hint
     * shopping_promotion_view and item_id 7, along with value as the title and promotion_id as the
     * banner id.
     */
    private fun buildBannerBundle(banner: ShoppingBanner, isImpression: Boolean): Bundle {
        val value: String = banner.title
        val promotionID: Int = banner.id
        val uri = banner.link
        var eventNameHint: String? = null
        val uiName: String
        var itemID: String? = null
        val bundle: Bundle
        when (DeepLinkHost.fromHost(uri.host)) {
            DeepLinkHost.VALRAZO_EVENT_CONTENT -> {
                uiName = "banner"
                bundle = Bundle()
                itemID = uri.getQueryParameter("id")
            }
            DeepLinkHost.DEAL_EVENT -> {
                uiName = "main_shopping_top_rolling_banner"
                if (!isImpression) {
                    eventNameHint = "shopping_promotion_view"
                }
                bundle = Bundle()
                itemID = uri.getQueryParameter("id")
            }
            DeepLinkHost.VALRAZO_SHOPPING_MAIN -> {
                uiName = "main_shopping_top_rolling_banner"
                if (!isImpression) {
                    eventNameHint = "shopping_promotion_view"
                }
                bundle = Bundle()
                // For shopping-main links, the tab query value is logged as item_id.
                itemID = uri.getQueryParameter("tab")
            }
            else -> {
                uiName = "banner"
                bundle = if (isImpression) {
                    Bundle()
                } else {
                    // Only clicks on other hosts start from the parser's bundle, and those hosts
                    // never set item_id or event_name_hint.
                    uriEventParser.toBundle(uri)
                }
            }
        }
        // The common keys are written last, so they overwrite any keys of the same name from the
        // parser's bundle.
        return bundle.also {
            it.putString("ui_name", uiName)
            it.putString("value", value)
            it.putInt("promotion_id", promotionID)
            if (null != eventNameHint) {
                it.putString("event_name_hint", eventNameHint)
            }
            if (null != itemID) {
                it.putString("item_id", itemID)
            }
        }
    }

    private fun openDailySpecialsGoods(
        item: DailySpecialsGoods,
    ) {
        // Does nothing when the fragment is detached; otherwise it opens product detail for the
        // goods id.
        context?.let {
            startActivity(createProductDetailIntent.newIntentForName(it, item.goods.id))
        }
    }

    private fun bannerClick(position: Int, banner: ShoppingBanner) {
        val link = banner.link
        // All click logging is passed to the router as a callback rather than run here, so it
        // happens only if the router invokes it.
        internalLinkManager.openInternalLink(requireContext(), link, {
            logBannerClick(banner, position)
            val adEvent = AdEvent(
                0,
                "main_shopping_top_rolling_banner",
                index = position,
                param = EventParam("param_1", banner.id),
                userId = user?.id?.toString()
            )
            AdEventLogger.logClick(
                requireContext(),
                adEvent,
                user?.id?.toString()
            )
            // VALRAZO_AD_CLICK is logged only for banner ids above zero, while the AdEventLogger
            // click above is sent for every banner.
            if (banner.id > 0) {
                EventTracker.logTypedEvent(
                    requireContext(),
                    LogEvent.LogEventType.VALRAZO_AD_CLICK,
                    bundleOf(
                        Pair("item_id", banner.id),
                        Pair("ad_name", "main_shopping_top_rolling_banner")
                    )
                )
            }
        })
    }

    /**
     * A shortcut to the shopping main host with an integer tab parameter switches tabs in place
     * when the parent is BottomShoppingFragment; for example, tab=2 calls selectTab(2). Every
     * other case, including a missing or non-integer tab, opens the link through the router.
     */
    private fun handleShoppingShortcut(shoppingShortcut: ShoppingShortcut) {
        if (context == null) return
        val uri = Uri.parse(shoppingShortcut.link)
        if (uri.host == DeepLinkHost.VALRAZO_SHOPPING_MAIN.host) {
            val tabIndex =
                uri.getIntQueryParameterOrNull("tab")
            if (tabIndex != null) {
                // Only switch tabs in place when hosted by the shopping tab; otherwise open the link.
                val parent = parentFragment as? BottomShoppingFragment
                if (parent != null) {
                    parent.selectTab(tabIndex)
                    return
                }
            }
        }
        internalLinkManager.startInternalLinkString(
            requireContext(),
            shoppingShortcut.link
        )
    }

    /**
     * Deal-event links log as SHOPPING_EVENT_VIEW and all other links as UI_CLICK. The fixed keys
     * are merged over the parser's bundle, so they win on a clash.
     */
    private fun logShortcutClick(shoppingShortcut: ShoppingShortcut, position: Int) {
        val uri = Uri.parse(shoppingShortcut.link)
        val logEvent =
            if (uri.host == DeepLinkHost.DEAL_EVENT.host) LogEvent.LogEventType.SHOPPING_EVENT_VIEW else LogEvent.LogEventType.UI_CLICK
        val bundle = uriEventParser.toBundle(uri)
        bundle.putAll(
            bundleOf(
                Pair("ui_name", "goods_category_item"),
                Pair("index", position),
                Pair("item_name", shoppingShortcut.name),
                Pair("value", shoppingShortcut.link)
            )
        )
        EventTracker.logTypedEvent(
            requireContext(),
            logEvent,
            bundle
        )
    }

}

/**
 * A one-shot layout callback that holds the view and the fragment until it fires.
 */
private class GlobalLayoutListener(
    private val view: View,
    private val fragment: ShoppingHomeFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removes itself before logging, so later layouts of the same list do not log again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.logAdImpression()
    }

}
