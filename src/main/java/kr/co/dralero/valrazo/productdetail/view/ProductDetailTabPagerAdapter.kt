/*
 * Gives the product screen's view pager one page per tab, chooses the fragment by the tab's kind,
 * and uses the tab's title as the page title. setTabs replaces the list and notifies the pager.
 * Every page reports POSITION_NONE, so each change rebuilds all pages instead of keeping the old
 * fragments at their positions.
 */
package kr.co.dralero.valrazo.productdetail.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import kr.co.dralero.valrazo.productdetail.view.goods.ProductDetailTabGoodsFragment
import kr.co.dralero.valrazo.productdetail.view.review.ProductDetailTabReviewIngredientFragment
import producttab.ProductTabs

/** The pages of the product screen's tabs, one fragment a tab. */
class ProductDetailTabPagerAdapter(activity: FragmentActivity) :
    FragmentStatePagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var tabs: List<ProductTabs.Tab> = emptyList()

    fun setTabs(tabs: List<ProductTabs.Tab>) {
        this.tabs = tabs
        notifyDataSetChanged()
    }

    /**
     * Returns null for a position outside the list, whereas getItem and getPageTitle throw there.
     */
    fun getTab(position: Int): ProductTabs.Tab? = tabs.getOrNull(position)

    override fun getCount(): Int = tabs.size

    /**
     * Any tab other than goods description and review/ingredient gets an empty placeholder page.
     */
    override fun getItem(position: Int): Fragment = when (tabs[position]) {
        ProductTabs.Tab.GoodsDescription -> ProductDetailTabGoodsFragment()
        ProductTabs.Tab.ReviewIngredient -> ProductDetailTabReviewIngredientFragment()
        else -> ProductEmptyTabFragment()
    }

    override fun getPageTitle(position: Int): CharSequence = tabs[position].title

    /**
     * POSITION_NONE makes the pager destroy and recreate every page after notifyDataSetChanged, so
     * a new tab list never keeps a stale fragment.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
