package kr.co.dralero.valrazo.presentation.dealevent.view

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.common.adapter.BaseTabAdapter

/**
 * A screen of tabs over a pager (the home and shopping tabs), whose pages may be deal events. The
 * screen gives its views and adapter; the tab strip, pages and selection logs are handled here.
 */
interface ShoppingTabContainer {
    fun getTabLayout(): TabLayout

    fun getViewPager(): ViewPager2

    /** The pager's adapter; a screen overrides this or [getPagerAdapter]. */
    fun getTabAdapter(): BaseTabAdapter = getPagerAdapter()

    fun getPagerAdapter(): BaseTabAdapter = getTabAdapter()

    fun isHomeTabEnabled(): Boolean = false

    /** Loads the tabs again. */
    fun refresh()

    /** Logs the tab at [selectedPosition] being chosen. */
    fun logTabSelected(selectedPosition: Int) {}

    fun onTabSelected(selectedPosition: Int) = logTabSelected(selectedPosition)

    /** A deal event page was opened by a link to an event that does not exist. */
    fun onInvalidDeeplink() {}

    fun attachAdapter() {
        getViewPager().adapter = getTabAdapter()
    }

    /** Shows [tabs] as the pages and the tab strip (title, accent as a badge); choosing a tab logs it. */
    fun attachTabs(tabs: List<BaseTabAdapter.TabItem>) {
        val adapter = getTabAdapter()
        if (getViewPager().adapter !== adapter) attachAdapter()
        adapter.setItems(tabs)
        val tabLayout = getTabLayout()
        (tabLayout.getTag(R.id.tab_container_mediator) as? TabBinding)?.detach()
        val mediator = TabLayoutMediator(tabLayout, getViewPager()) { tab, position ->
            val item = adapter.getItem(position)
            tab.text = item?.title
            item?.accentTitle?.takeIf { it.isNotBlank() }?.let { tab.orCreateBadge.text = it }
        }
        mediator.attach()
        val listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = this@ShoppingTabContainer.onTabSelected(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        }
        tabLayout.addOnTabSelectedListener(listener)
        tabLayout.setTag(R.id.tab_container_mediator, TabBinding(tabLayout, mediator, listener))
    }

    fun setTabItems(tabs: List<BaseTabAdapter.TabItem>) = attachTabs(tabs)

    /**
     * Shows the page at [index]. An index past the pages may come before the pages themselves, so it
     * is tried once more after the pending layout; an index still outside them is ignored.
     */
    fun selectPage(index: Int) {
        if (index in 0 until getTabAdapter().itemCount) {
            getViewPager().setCurrentItem(index, false)
        } else if (index >= 0) {
            getViewPager().post {
                if (index < getTabAdapter().itemCount) getViewPager().setCurrentItem(index, false)
            }
        }
    }

    /** The mediator and listener of one [attachTabs], undone by the next. */
    class TabBinding(
        private val tabLayout: TabLayout,
        private val mediator: TabLayoutMediator,
        private val listener: TabLayout.OnTabSelectedListener,
    ) {
        fun detach() {
            mediator.detach()
            tabLayout.removeOnTabSelectedListener(listener)
        }
    }
}

/** Shows the page at [index] of this container. */
fun ShoppingTabContainer.selectTab(index: Int) = selectPage(index)
