/*
 * Yields the banner count by reading the State's current list on every call.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.compose.runtime.State
import banner.Banner as BannerItem

class HomeFragmentRollingBannerCount(
    private val banners: State<List<BannerItem>>,
) : Function0<Int> {
    override fun invoke(): Int {
        return banners.value.size
    }
}
