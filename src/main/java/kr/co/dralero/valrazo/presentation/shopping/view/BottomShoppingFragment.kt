/*
 * Builds the shopping screen: a collapsing app bar holding a Compose search top bar, above a tab
 * layout and a ViewPager2 whose pages come from ShoppingTabViewModel. onCreateView inflates the
 * binding and then wires the top bar, the page listener, the refresh collector and the LiveData
 * observers, so every helper expects binding to be set first. Tab data goes from loadTabs into the
 * tabs LiveData, is mapped to BaseTabAdapter.TabItem entries and passed to setTabItems, while
 * selectedIndex drives selectPage. Recommended-keyword and cart state sit in activity-scoped view
 * models shared with the host activity.
 */
package kr.co.dralero.valrazo.presentation.shopping.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentViewHolder
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import app.binding.FragmentBottomShoppingBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.common.adapter.BaseTabAdapter
import kr.co.dralero.valrazo.presentation.dealevent.view.ShoppingTabContainer
import kr.co.dralero.valrazo.presentation.dealevent.view.ShoppingTabDealEventFragment
import kr.co.dralero.valrazo.presentation.event.view.EventFragment
import kr.co.dralero.valrazo.presentation.home.viewmodel.AppBarViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeActionBarViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.LoadRecommendKeywords
import kr.co.dralero.valrazo.presentation.home.viewmodel.RefreshRecommendKeyword
import kr.co.dralero.valrazo.presentation.home.viewmodel.SearchTopBarViewModel
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.shopping.model.ShoppingTab
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingTabViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.valrazo.designsystem.component.topBar.TopBarComponent
import kr.co.valrazo.designsystem.component.topBar.TopBarSlot
import kr.co.dralero.valrazo.R

@AndroidEntryPoint
class BottomShoppingFragment : Hilt_BottomShoppingFragment(), ShoppingTabContainer {

    @Inject
    lateinit var myBraze: BrazeEventTracker
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentBottomShoppingBinding

    val shoppingViewModel: ShoppingTabViewModel by viewModels()
    /**
     * Activity-scoped, so cart count and keyword state are shared with other fragments of the same
     * activity, while the fragment-scoped models are recreated with this fragment.
     */
    private val keywordViewModel: HomeActionBarViewModel by activityViewModels()
    private val homeViewModel: SearchTopBarViewModel by activityViewModels()
    private val topBarViewModel: AppBarViewModel by viewModels()

    /**
     * Created on first access with this fragment as owner, and returned by getTabAdapter.
     */
    val adapter by lazy { ShoppingTabAdapter(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBottomShoppingBinding.inflate(inflater, container, false)
        setShoppingTopBar()
        registerPageListener()
        collectAppBarExpansion()
        observeData()
        return binding.root
    }

    private fun collectAppBarExpansion() {
        // Collection is bound to the view lifecycle; each refresh tick snaps the app bar fully
        // open without animation.
        viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.refreshTickFlow.collect {
                binding.appBar.setExpanded(true, false)
            }
        }
    }
    private fun setShoppingTopBar() {
        binding.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val currentState = topBarViewModel.state.value
                // Sends an intent only when offset or scroll range changed, e.g. stored -120/300
                // and a callback with -120/300 is skipped.
                if (
                    verticalOffset != currentState.offset ||
                    appBarLayout.totalScrollRange != currentState.totalScrollRange
                ) {
                    topBarViewModel.processIntent(
                        AppBarViewModel.AppBarIntent.OffsetChange(
                            offset = verticalOffset,
                            totalScrollRange = appBarLayout.totalScrollRange,
                        )
                    )
                    // Asks the Compose toolbar to lay out again after the new offset is sent.
                    binding.composeToolbar.requestLayout()
                }
            },
        )
        binding.composeToolbar.setContent {
            val localContext = LocalContext.current
            // Both values recompose the top bar whenever their flows emit, and collection pauses
            // below the started lifecycle state.
            val cartCount by keywordViewModel.cartCountFlow.collectAsStateWithLifecycle()
            val topBarKeyword by homeViewModel.topBarStateFlow.collectAsStateWithLifecycle()

            // Logs an impression of the recommended keyword only while it is still the one shown
            val impressionModifier = if (topBarKeyword.recommendKeyword != null) {
                // Key and keyword are captured at composition, and the callback compares the
                // captured keyword with the current one, so a keyword replaced since then is not
                // logged.
                val impressionKey = topBarKeyword.key
                val impressionKeyword = topBarKeyword.recommendKeyword!!
                Modifier.impression(key = impressionKey) {
                    val isSameKeyword = impressionKeyword.keyword == topBarKeyword.recommendKeyword?.keyword
                    if (ImpressionTracker.isViewVisible(binding.composeToolbar) && isSameKeyword) {
                        homeViewModel.trackSearchImpression(
                            context = localContext,
                            impressionKeyword.index ?: 0,
                            impressionKeyword.source.id,
                        )
                    }
                }
            } else {
                Modifier
            }
            TopBarComponent.TopBar(
                modifier = Modifier.then(impressionModifier),
                searchBar = TopBarSlot.Center.SearchBar(
                    hint = topBarKeyword.hint ?: homeViewModel.getSearchHint(localContext),
                    onSearchClick = {
                        homeViewModel.onSearchBarClick(localContext)
                    },
                    onKeywordClick = {
                        homeViewModel.onRecommendKeywordClick(
                            context = localContext,
                            recommendKeyword = topBarKeyword.recommendKeyword,
                        )
                    }
                ),
                actions = TopBarSlot.End.Actions(
                    text = cartCount,
                    onClick = {
                        keywordViewModel.openCart(localContext)
                    },
                ),
            )
        }
    }

    override fun getTabAdapter(): BaseTabAdapter = adapter
    override fun getTabLayout(): TabLayout = binding.tabShopping
    override fun getViewPager(): ViewPager2 = binding.viewpagerShopping
    override fun onTabSelected(selectedPosition: Int) {
        // An out-of-range position or an unloaded list yields a null tab, which logs item_id as
        // null and skips the Braze call.
        val tab = shoppingViewModel.tabs.value?.getOrNull(selectedPosition)
        val tabId = tab?.id
        // Only deal-event tabs add the event_name_hint extra to the click log.
        val secondaryEventName = if (tab?.type == ShoppingTab.TabType.DEAL_EVENT) {
            "shopping_promotion_view"
        } else {
            null
        }
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "tab",
                "index" to selectedPosition,
                "item_id" to tabId,
            ).apply {
                secondaryEventName?.let { eventName ->
                    putString("event_name_hint", eventName)
                }
            }
        )
        tabId?.also {
            myBraze.trackShoppingTabView(requireContext(), it)
        }
    }

    /**
     * Reloads tabs without a deep-link index, so no invalid-link toast can come from this path.
     */
    override fun refresh() {
        shoppingViewModel.loadTabs()
    }

    fun observeData() {
        shoppingViewModel.tabs.observe(viewLifecycleOwner) { tabs ->
            val tabItems = tabs.mapNotNull { tab ->
                when (tab.type) {
                    ShoppingTab.TabType.HOME -> {
                        BaseTabAdapter.TabItem(
                            tab.title,
                            tab.title,
                            ShoppingHomeFragment::class.java,
                            null,
                            tab.key,
                        )
                    }
                    ShoppingTab.TabType.EVENT -> {
                        BaseTabAdapter.TabItem(
                            tab.title,
                            tab.title,
                            EventFragment::class.java,
                            Bundle().apply {
                                putInt("index", 5)
                                putBoolean("event_category_visible", false)
                                putBoolean("prevent_reload", true)
                            },
                            tab.key,
                        )
                    }
                    ShoppingTab.TabType.DEAL_EVENT -> {
                        BaseTabAdapter.TabItem(
                            tab.title,
                            tab.title,
                            ShoppingTabDealEventFragment::class.java,
                            bundleOf("id" to tab.id),
                            tab.key,
                        )
                    }
                    else -> null
                }
            }
            // Keeps every page alive offscreen; coerceAtLeast(1) is needed because ViewPager2
            // rejects 0, so an empty list gives a limit of 1.
            binding.viewpagerShopping.offscreenPageLimit = tabItems.size.coerceAtLeast(1)
            setTabItems(tabItems)
        }
        // Each emitted index is passed to selectPage, letting the view model choose the visible
        // page.
        shoppingViewModel.selectedIndex.observe(viewLifecycleOwner) {
            selectPage(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A toast appears only for a nonzero deep-link index that did not resolve to the same
        // index, e.g. 3 with a null or 2 result; 0 never toasts.
        shoppingViewModel.loadTabs(deepLinkIndex) { index ->
            if (deepLinkIndex != 0 && (index == null || deepLinkIndex != index)) {
                // Skipped when the fragment is no longer attached to a context.
                context?.let { ctx -> ToastUtils.showToast(ctx, R.string.invalid_deeplink_message) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads keywords only when the shared list is empty, so recreating this fragment does not
        // reload them.
        if (homeViewModel.recommendKeywordsFlow.value.isEmpty()) {
            homeViewModel.processIntent(LoadRecommendKeywords)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the recommended keyword each time the screen returns to the foreground.
        homeViewModel.processIntent(RefreshRecommendKeyword)
    }

    fun selectTab(tabIndex: Int) {
        // A tab index that findTabIndex cannot resolve leaves the current page unchanged.
        shoppingViewModel.findTabIndex(tabIndex)?.also { index ->
            selectPage(index)
        }
    }

    private fun registerPageListener() {
        getViewPager().registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every page change also refreshes the recommended keyword shown in the top bar.
                homeViewModel.processIntent(RefreshRecommendKeyword)
            }
        })
    }

    inner class ShoppingTabAdapter(fragment: Fragment) : BaseTabAdapter(fragment) {
        override fun onBindViewHolder(
            holder: FragmentViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // The base binding runs first, then a deal-event page is asked to request its data on
            // every bind, including rebinds with payloads.
            super.onBindViewHolder(holder, position, payloads)
            when (val fragment = getFragment(position)) {
                is ShoppingTabDealEventFragment -> fragment.requestDealEvent()
            }
        }
    }

    companion object
}
