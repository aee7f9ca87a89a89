/*
 * Hosts the bottom-tab screens in one container, creating each tab's fragment once and then
 * switching by hiding and showing. onCreate adds one menu item per MainTab with the tab's position
 * as the item id, so the selection listener can map an item back to a tab for showTab. openTab
 * reads the launch intent, and any later intent that names a tab, storing the home sub-tab,
 * shopping sub-tab and benefit arguments that the tab fragments read. It then selects the tab.
 * IntentFactory writes the same extras that openTab reads.
 */
package kr.co.dralero.valrazo.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.intent.TabIntentFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.event.BottomEventBenefitFragment
import kr.co.dralero.valrazo.presentation.category.category_tab.view.BottomCategoryFragment
import kr.co.dralero.valrazo.presentation.common.view.BaseTabFragment
import kr.co.dralero.valrazo.presentation.home.view.BottomHomeFragment
import kr.co.dralero.valrazo.presentation.home.viewmodel.FetchCartCountIntent
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeActionBarViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.ObserveStatusLandingIntent
import kr.co.dralero.valrazo.presentation.home.viewmodel.UpdateLoadingIntent
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.BottomMyPageFragment
import kr.co.dralero.valrazo.presentation.shopping.view.BottomShoppingFragment
import kr.co.dralero.valrazo.presentation.main.model.HomeSubTab
import kr.co.dralero.valrazo.presentation.main.model.MainTab

/**
 * The main screen: a bottom bar of the five [MainTab]s, each showing its tab screen. The intent may
 * name the tab to open first ([EXTRA_TAB]).
 */
class MainActivity : Hilt_MainActivity() {

    /**
     * Assigned in onCreate; selectTab before that throws UninitializedPropertyAccessException.
     */
    private lateinit var bottomNavigation: BottomNavigationView

    var selectedTab: MainTab = MainTab.HOME
        private set

    /** The home sub-tab asked for by [selectTabAndSubTab], read by the home tab when it shows. */
    var pendingHomeSubTab: HomeSubTab? = null
        private set

    /** The shopping sub-tab id asked for by the intent ([EXTRA_QUERY]), handed to the shopping tab; 0 asks for none. */
    private var pendingShoppingTab = 0

    /** The benefit sub-tab and category asked for by the intent ([EXTRA_INNER_TAB], [EXTRA_INNER_SUB_TAB]), handed to the benefits tab. */
    private var pendingBenefitArgs: Bundle? = null

    /** The tabs' shared top bar: the new-notice mark and the cart count. */
    private val actionBarViewModel: HomeActionBarViewModel by viewModels()

    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bottomNavigation = findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!
        // Item id, order and tab position are one number, which is what lets MainTab.fromPosition
        // turn item.itemId back into a tab.
        MainTab.values().forEach { tab ->
            bottomNavigation.menu.add(0, tab.position, tab.position, tab.titleRes).setIcon(R.drawable.ic_main_tab)
        }
        bottomNavigation.setOnItemSelectedListener { item ->
            showTab(MainTab.fromPosition(item.itemId))
            // Returning true marks the tapped item as selected in the bar.
            true
        }
        // Runs after the listener is set, so the initial selection reaches showTab and creates
        // that tab's fragment.
        openTab(intent)
        actionBarViewModel.processIntent(ObserveStatusLandingIntent)
    }

    override fun onResume() {
        super.onResume()
        // Coming back (e.g. from the cart or the notices) reads the count and the notice mark again.
        actionBarViewModel.processIntent(FetchCartCountIntent)
        actionBarViewModel.processIntent(UpdateLoadingIntent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents without a tab extra leave the current tab and the pending values untouched.
        if (intent.hasExtra(EXTRA_TAB)) openTab(intent)
    }

    private fun openTab(intent: Intent) {
        // A missing name or one matching no HomeSubTab gives null, e.g. "FOO" selects no sub-tab.
        val subTab = intent.getStringExtra(EXTRA_HOME_SUB_TAB)?.let { name -> HomeSubTab.values().firstOrNull { it.name == name } }
        pendingShoppingTab = intent.getIntExtra(EXTRA_QUERY, 0)
        // The fragment exists only once its tab has been shown; if so it is told directly,
        // otherwise pendingShoppingTab reaches it through its creation arguments.
        val shopping = supportFragmentManager.findFragmentByTag(MainTab.SHOPPING.name) as? BottomShoppingFragment
        if (pendingShoppingTab != 0) shopping?.selectTab(pendingShoppingTab)
        // Benefit arguments are kept only when the intent also targets the benefit tab, e.g.
        // innerTab=3 without innerSubTab stores tabId 3 and categoryId -1.
        if (intent.hasExtra(EXTRA_INNER_TAB) && intent.getIntExtra(EXTRA_TAB, -1) == MainTab.EVENT_BENEFIT.position) {
            val tabId = intent.getIntExtra(EXTRA_INNER_TAB, 0)
            pendingBenefitArgs = bundleOf("tabId" to tabId, "categoryId" to intent.getIntExtra(EXTRA_INNER_SUB_TAB, -1))
            (supportFragmentManager.findFragmentByTag(MainTab.EVENT_BENEFIT.name) as? BottomEventBenefitFragment)?.onTabSelected(tabId)
        }
        // Without a tab extra, home is selected.
        selectTabAndSubTab(intent.getIntExtra(EXTRA_TAB, MainTab.HOME.position), subTab)
    }

    fun selectTab(position: Int) {
        // The number goes through MainTab.fromPosition and back, so the item id set here is always
        // a tab's own position; setting it fires the selection listener.
        bottomNavigation.selectedItemId = MainTab.fromPosition(position).position
    }

    fun selectTabAndSubTab(position: Int, subTab: HomeSubTab? = null) {
        // Set before selecting, so it is already in place when the tab switches; a call without
        // subTab clears an earlier request.
        pendingHomeSubTab = subTab
        selectTab(position)
    }

    fun moveToShoppingTab() = selectTab(MainTab.SHOPPING.position)

    private fun showTab(tab: MainTab) {
        selectedTab = tab
        val tag = tab.name
        val transaction = supportFragmentManager.beginTransaction()
        // Every other added fragment is hidden rather than removed, so each keeps its state.
        supportFragmentManager.fragments.forEach { if (it.tag != tag) transaction.hide(it) }
        val shown = supportFragmentManager.findFragmentByTag(tag)
        // On the first visit, the fragment is added under the tab name as its tag, which is the
        // key both here and in openTab look up.
        if (shown == null) transaction.add(R.id.main_container, createTabFragment(tab), tag) else transaction.show(shown)
        // commitNow applies at once, so a findFragmentByTag right after this finds the fragment.
        transaction.commitNow()
    }

    /** The screen of each tab. */
    private fun createTabFragment(tab: MainTab): Fragment = when (tab) {
        MainTab.HOME -> BottomHomeFragment()
        MainTab.CATEGORY -> BottomCategoryFragment()
        // Pending values are read only when a fragment is created; later requests reach an
        // existing fragment through openTab's direct calls.
        MainTab.SHOPPING -> BottomShoppingFragment().apply { arguments = bundleOf(BaseTabFragment.ARG_DEEP_LINK_INDEX to pendingShoppingTab) }
        MainTab.MY -> BottomMyPageFragment()
        MainTab.EVENT_BENEFIT -> BottomEventBenefitFragment().apply { arguments = bundleOf("ARG_EVENT_BENEFIT_BUNDLE" to pendingBenefitArgs) }
    }

    /** Builds the intents that open this screen (`TabIntentFactory`). */
    class IntentFactory : TabIntentFactory {
        /**
         * A null tab opens home; query is written only when given, so openTab otherwise reads 0.
         */
        override fun newIntent(context: Context, tab: Int?, query: Int?, openKeyboard: Boolean): Intent =
            Intent(context, MainActivity::class.java).putExtra(EXTRA_TAB, tab ?: MainTab.HOME.position)
                .putExtra(EXTRA_OPEN_KEYBOARD, openKeyboard)
                .apply { if (query != null) putExtra(EXTRA_QUERY, query) }

        override fun newIntentForTabs(context: Context, defaultTab: MainTab, subTab: HomeSubTab?, bundle: Bundle?, openKeyboard: Boolean): Intent =
            newIntent(context, defaultTab.position, null, openKeyboard).apply {
                if (subTab != null) putExtra(EXTRA_HOME_SUB_TAB, subTab.name)
                // The caller's bundle is merged last, so its keys overwrite any extra above with
                // the same name.
                if (bundle != null) putExtras(bundle)
            }

        /** [index] is the main tab; [tabIndex] and [onceOnlyAuthToken] the tab and sub-tab inside it, for its screen to read. */
        override fun newIntentForIndex(context: Context, index: Int?, startTabIndex: Int?, tabIndex: Int, onceOnlyAuthToken: Int?): Intent =
            newIntent(context, index, null, false).putExtra(EXTRA_INNER_TAB, tabIndex).apply {
                if (startTabIndex != null) putExtra(EXTRA_START_TAB_INDEX, startTabIndex)
                if (onceOnlyAuthToken != null) putExtra(EXTRA_INNER_SUB_TAB, onceOnlyAuthToken)
            }
    }

    /**
     * Keys shared by IntentFactory, which writes them, and openTab, which reads them.
     */
    companion object {
        const val EXTRA_TAB = "tab"
        const val EXTRA_QUERY = "query"
        const val EXTRA_OPEN_KEYBOARD = "openKeyboard"
        const val EXTRA_START_TAB_INDEX = "startTabIndex"
        const val EXTRA_HOME_SUB_TAB = "homeSubTab"
        const val EXTRA_INNER_TAB = "innerTab"
        const val EXTRA_INNER_SUB_TAB = "innerSubTab"
    }
}
