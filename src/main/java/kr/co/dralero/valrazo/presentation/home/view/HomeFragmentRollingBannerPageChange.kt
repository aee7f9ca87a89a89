/*
 * Forwards each pager page change, as a page index and a page count, unchanged to
 * HomeFragment.bannerSwipeEvent.
 */
package kr.co.dralero.valrazo.presentation.home.view

import kotlin.Unit

class HomeFragmentRollingBannerPageChange(
    private val homeFragment: HomeFragment,
) : Function2<Int, Int, Unit> {
    override fun invoke(index: Int, pageCount: Int) {
        homeFragment.bannerSwipeEvent(index, pageCount)
    }

}
