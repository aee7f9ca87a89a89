/*
 * Hosts the home screen's swipeable sub-tabs and its search top bar, rebuilding the pager whenever
 * the activity-scoped sub-tab list changes. onCreateView inflates the layout, wires the app-bar
 * offset listener and the Compose toolbar, and hooks page changes. onViewCreated then turns each
 * sub-tab list into TabItems and a fresh adapter, and passes each selected index to selectTab.
 * onCreate, page changes and onResume tell SearchTopBarViewModel whether the HOME sub-tab is on
 * screen, while a sub-tab requested through MainActivity is applied on resume or when the fragment
 * is shown again, once per distinct value. Tab selections are logged by mapping each tab key to an
 * analytics event.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import databinding.FragmentBottomHomeBinding
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.main.viewmodel.HomeSubTabViewModel
import kr.co.dralero.valrazo.quamebex.view.QuameBexFragment
import kr.co.dralero.valrazo.presentation.award.view.AwardFragment
import kr.co.dralero.valrazo.presentation.common.adapter.BaseTabAdapter
import kr.co.dralero.valrazo.presentation.common.adapter.BaseTabAdapter.TabItem
import kr.co.dralero.valrazo.presentation.dealevent.view.ShoppingTabContainer
import kr.co.dralero.valrazo.presentation.dealevent.view.ShoppingTabDealEventFragment
import kr.co.dralero.valrazo.presentation.event.view.EventFragment
import kr.co.dralero.valrazo.presentation.dealevent.view.selectTab
import kr.co.dralero.valrazo.presentation.home.viewmodel.AppBarViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeActionBarViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeTabDeselected
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeTabSelected
import kr.co.dralero.valrazo.presentation.home.viewmodel.SearchTopBarViewModel
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.main.model.HomeSubTab
import kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view.MakeupCollectionFragment
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingFragment
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.valrazo.designsystem.component.topBar.TopBarComponent
import kr.co.valrazo.designsystem.component.topBar.TopBarSlot
import kr.co.dralero.valrazo.R

class BottomHomeFragment : Hilt_BottomHomeFragment(),
    ShoppingTabContainer {

    /**
     * Assigned in onCreateView; getTabLayout, getViewPager and every collector read it, so none of
     * them may run before the view exists.
     */
    private lateinit var binding: FragmentBottomHomeBinding
    /**
     * Created only in buildTabs, so getPagerAdapter and logTabSelected throw
     * UninitializedPropertyAccessException until the first sub-tab list has arrived; each later
     * list replaces it with a new instance.
     */
    private lateinit var pagerAdapter: PagerAdapter
    /**
     * Constant true; isHomeTabEnabled reports it to ShoppingTabContainer.
     */
    private val homeTabEnabled: Boolean = true

    /**
     * Activity-scoped, so its state is shared with the host: it supplies the sub-tab list, the
     * selected index, the deal event session and the popup-store tracker.
     */
    private val mainViewModel: HomeSubTabViewModel by activityViewModels()
    private val topBarViewModel: HomeActionBarViewModel by activityViewModels()
    private val homeViewModel: SearchTopBarViewModel by activityViewModels()
    /**
     * Scoped to this fragment; holds the last app-bar offset and scroll range the toolbar was told
     * about.
     */
    private val appBarViewModel: AppBarViewModel by viewModels()

    /**
     * These overrides expose the tab strip, pager and adapter to ShoppingTabContainer code such as
     * selectTab; the first two work only while binding is set.
     */
    override fun getTabLayout(): TabLayout = binding.tabHome

    override fun getViewPager(): ViewPager2 = binding.viewpagerHome

    override fun isHomeTabEnabled(): Boolean = homeTabEnabled

    override fun getPagerAdapter(): PagerAdapter = pagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks the home tab as selected before any pager exists; syncTabState later replaces this
        // with the state of the real current page.
        homeViewModel.processIntent(HomeTabSelected)
        // A page that is a main-tab screen (the home feed) loads its content once its view is made.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // The false flag passed below limits this to direct children of childFragmentManager,
            // so fragments nested inside a page are not refreshed.
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                (f as? tab.MainTab)?.refresh()
            }
        }, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentBottomHomeBinding.inflate(
            inflater,
            container,
            false
        )

        // All three helpers read binding, so they must come after the inflate call.
        setShoppingTopBar()

        setupViewPager()

        observeScrollToTop()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Resyncs home-tab state from the current page, then applies any sub-tab requested through
        // MainActivity.
        syncTabState()
        applyPendingSubTab()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a fragment with show/hide does not resume it, so a pending sub-tab is applied
        // here as well; hiding does nothing.
        if (!hidden) applyPendingSubTab()
    }

    /**
     * Last sub-tab forwarded to mainViewModel. pendingHomeSubTab is not cleared here, so this
     * stops one request from overriding later swipes: pending RANKING is applied once, the user
     * moves to HOME, and later resumes see RANKING equal to appliedSubTab and return. Resets to
     * null when the fragment instance is recreated.
     */
    private var appliedSubTab: HomeSubTab? = null

    /** Shows the sub-tab the main screen was asked to open (MainActivity.selectTabAndSubTab). */
    private fun applyPendingSubTab() {
        // Returns when the host is not MainActivity or nothing is pending.
        val subTab = (activity as? MainActivity)?.pendingHomeSubTab ?: return
        if (subTab == appliedSubTab) return
        appliedSubTab = subTab
        mainViewModel.selectSubTab(subTab)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both collectors are tied to the view lifecycle and are cancelled when it is destroyed.
        startFlowCollectors()
    }

    override fun refresh() {
        // The new list reaches the screen through the subTabs collector, which rebuilds every tab
        // and the adapter.
        mainViewModel.dispatch(HomeSubTabViewModel.ViewIntent.FetchHomeSubTabs())
    }

    override fun logTabSelected(selectedPosition: Int) {
        // Keys come from buildTabs; a key not listed below ends the method without logging.
        val tabKey = pagerAdapter.getTabKey(selectedPosition)

        val eventType: LogEvent.LogEventType
        val eventExtraValue: String
        val uiNameExtraValue: String
        // For position 2 holding the ranking tab, the event is UI_CLICK with event_name_hint
        // ranking_home_view, ui_name ranking_tab and index 2; only deal_event uses
        // SHOPPING_EVENT_VIEW.
        when (tabKey) {
            "makeup" -> {
                eventType = LogEvent.LogEventType.UI_CLICK
                eventExtraValue = "makeup_home_view"
                uiNameExtraValue = "makeup_tab"
            }
            "now" -> {
                eventType = LogEvent.LogEventType.UI_CLICK
                eventExtraValue = "now_view"
                uiNameExtraValue = "now_tab"
            }
            "valrazo_award" -> {
                eventType = LogEvent.LogEventType.UI_CLICK
                eventExtraValue = "award_home_view"
                uiNameExtraValue = "award_tab"
            }
            "event" -> {
                eventType = LogEvent.LogEventType.UI_CLICK
                eventExtraValue = "event_list_view"
                uiNameExtraValue = "event_tab"
            }
            "popup_store" -> {
                eventType = LogEvent.LogEventType.UI_CLICK
                eventExtraValue = "popup_store_view"
                uiNameExtraValue = "popup_store_tab"
            }
            "ranking" -> {
                eventType = LogEvent.LogEventType.UI_CLICK
                eventExtraValue = "ranking_home_view"
                uiNameExtraValue = "ranking_tab"
            }
            "deal_event" -> {
                eventType = LogEvent.LogEventType.SHOPPING_EVENT_VIEW
                eventExtraValue = "shopping_promotion_view"
                uiNameExtraValue = "shopping_event_tab"
            }
            else -> {
                return
            }
        }

        // Skipped when the fragment is detached and has no context.
        context?.let { context ->
            val bundle =
                bundleOf("event_name_hint" to eventExtraValue, "ui_name" to uiNameExtraValue, "index" to selectedPosition)
            if (tabKey == "deal_event") {
                // Adds the session id as text, or a null value when no deal event session is
                // loaded.
                bundle.putString("item_id", mainViewModel.dealEventSession.value?.id?.toString())
            }

            EventTracker.logTypedEvent(
                context,
                eventType,
                bundle
            )
        }
    }

    private fun syncTabState() {
        // Example: with sub-tabs [DEAL_EVENT, HOME, RANKING] and page 1 showing, HOME's index is
        // 1, so HomeTabSelected is sent; any other page sends HomeTabDeselected.
        if (getViewPager().currentItem == mainViewModel.indexOfSubTab(HomeSubTab.HOME)) {
            homeViewModel.processIntent(HomeTabSelected)
        } else {
            homeViewModel.processIntent(HomeTabDeselected)
        }
    }

    private fun createPagerAdapter() {
        // A new adapter for each tab list, attached before buildTabs hands it the tabs.
        pagerAdapter = PagerAdapter(this@BottomHomeFragment)
        attachAdapter()
    }

    private fun observeScrollToTop() {
        viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.refreshTickFlow.collect {
                // Each refresh tick fully expands the app bar without animation, so the top bar is
                // shown in full again.
                binding.appBarLayout.setExpanded(true, false)
            }
        }
    }

    private fun startFlowCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission of the sub-tab list rebuilds all tabs.
            mainViewModel.subTabs.collect { subTabs ->
                buildTabs(subTabs)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each selected index is passed to the selectTab extension from the deal event
            // package.
            mainViewModel.selectedIndex.collect { selectedIndex ->
                selectTab(selectedIndex)
            }
        }
    }

    private fun setShoppingTopBar() {
        // Ignores callbacks whose offset and scroll range match the stored state: offset -40 with
        // range 120 sends one OffsetChange, and a repeat of -40 and 120 returns early, so no
        // intent or relayout follows.
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, offset ->
            if (offset == appBarViewModel.state.value.offset &&
                appBarLayout.totalScrollRange == appBarViewModel.state.value.totalScrollRange
            ) return@addOnOffsetChangedListener
            appBarViewModel.processIntent(
                AppBarViewModel.AppBarIntent.OffsetChange(
                    offset,
                    appBarLayout.totalScrollRange
                )
            )

            // Asks the Compose toolbar to measure again for the new offset.
            binding.composeToolbar.requestLayout()
        }

        binding.composeToolbar.setContent {
            val localContext = LocalContext.current
            // Both flows are collected only while the lifecycle is at least STARTED, and the bar
            // recomposes when the cart count or keyword state changes.
            val totalCartItemCount by topBarViewModel.cartCountFlow.collectAsStateWithLifecycle()
            val topBarKeyword by homeViewModel.topBarStateFlow.collectAsStateWithLifecycle()

            // Impression tracking is attached only while a recommended keyword exists, keyed by
            // the state's key. Inside the callback topBarKeyword is read again from the delegated
            // state, so the check compares the captured keyword with the one showing now and skips
            // logging when it has changed or the toolbar is not visible; a missing index is logged
            // as 0.
            val modifier = topBarKeyword.recommendKeyword?.let { impressionKeyword ->
                Modifier.impression(topBarKeyword.key) {
                    if (ImpressionTracker.isViewVisible(binding.composeToolbar) && impressionKeyword.keyword == topBarKeyword.recommendKeyword?.keyword) {
                        homeViewModel.trackSearchImpression(
                            localContext,
                            impressionKeyword.index ?: 0,
                            impressionKeyword.source.id
                        )
                    }
                }
            } ?: Modifier

            // The state's hint wins, otherwise the view model supplies one; onKeywordClick reads
            // the current recommended keyword, which may be null.
            TopBarComponent.TopBar(
                modifier = Modifier.then(modifier),
                searchBar = TopBarSlot.Center.SearchBar(
                    hint = topBarKeyword.hint ?: homeViewModel.getSearchHint(localContext),
                    onSearchClick = {
                        homeViewModel.onSearchBarClick(localContext)
                    },
                    onKeywordClick = {
                        homeViewModel.onRecommendKeywordClick(
                            localContext,
                            topBarKeyword.recommendKeyword
                        )
                    },
                ),
                actions = TopBarSlot.End.Actions(
                    text = totalCartItemCount,
                    onClick = {
                        topBarViewModel.openCart(localContext)
                    }
                )
            )
        }
    }

    private fun setupViewPager() {
        getViewPager().registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Every page change updates whether the home sub-tab is the one on screen.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                syncTabState()
            }
        })
    }

    private fun buildTabs(subTabs: List<HomeSubTab>) {
        // The when covers every HomeSubTab, and each key must match a branch of logTabSelected for
        // selections on that tab to be logged.
        val tabs = subTabs.map {
            when (it) {
                // Title falls back to an empty string and the id argument to null when no deal
                // event session is loaded.
                HomeSubTab.DEAL_EVENT -> TabItem(
                    title = mainViewModel.dealEventSession.value?.title ?: "",
                    key = "deal_event",
                    cls = ShoppingTabDealEventFragment::class.java,
                    args = bundleOf(
                        "id" to mainViewModel.dealEventSession.value?.id,
                        "home_tab_deal_event" to true,
                    ),
                    accentTitle = mainViewModel.dealEventSession.value?.subTitle
                )
                HomeSubTab.HOME -> TabItem(
                    title = getString(R.string.home_tab),
                    key = "now",
                    cls = HomeFragment::class.java
                )
                HomeSubTab.POPUP_STORE -> TabItem(
                    title = mainViewModel.tracker.title,
                    key = "popup_store",
                    cls = QuameBexFragment::class.java,
                    accentTitle = mainViewModel.tracker.accent
                )
                HomeSubTab.RANKING -> TabItem(
                    title = getString(R.string.ranking_tab),
                    key = "ranking",
                    cls = RankingFragment::class.java,
                    accentTitle = RemoteConfigManager.getStringOrNull("ranking_tab_accent_title")
                )
                HomeSubTab.EVENT -> TabItem(
                    title = getString(R.string.event_tab),
                    key = "event",
                    cls = EventFragment::class.java,
                    accentTitle = RemoteConfigManager.getEventTabAccentTitle()
                )
                HomeSubTab.MAKEUP -> TabItem(
                    title = getString(R.string.makeup_tab),
                    key = "makeup",
                    cls = MakeupCollectionFragment::class.java,
                    accentTitle = RemoteConfigManager.getStringOrNull("makeup_tab_accent_title")
                )
                // Passes this fragment's own arg_bundle argument through to the award page, or
                // null if it is absent.
                HomeSubTab.AWARD -> TabItem(
                    title = getString(R.string.award_tab),
                    key = "valrazo_award",
                    cls = AwardFragment::class.java,
                    args = arguments?.getBundle("arg_bundle"),
                    accentTitle = RemoteConfigManager.getStringOrNull("award_tab_accent_title")
                )
            }
        }
        // The adapter is created before attachTabs receives the list.
        createPagerAdapter()
        attachTabs(tabs)
    }

    /**
     * Adds nothing to BaseTabAdapter; as an inner class it keeps a reference to this fragment.
     */
    inner class PagerAdapter(fragment: Fragment) : BaseTabAdapter(fragment)

    companion object
}
