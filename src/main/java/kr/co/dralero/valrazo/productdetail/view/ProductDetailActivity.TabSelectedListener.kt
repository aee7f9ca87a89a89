/*
 * Mirrors tab selection onto the pager: a selected tab moves the pages view to its position and
 * hands that tab's fragment to the activity.
 */
package kr.co.dralero.valrazo.productdetail.view

import com.google.android.material.tabs.TabLayout

class TabSelectedListener(private val activity: ProductDetailActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab is ignored; unselect and reselect do nothing.
        tab?.let {
            val adapter = activity.binding.pages.adapter as ProductDetailTabAdapter
            val fragment = adapter.getTab(it.position)
            activity.binding.pages.currentItem = it.position
            activity.onTabSelected(fragment)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
