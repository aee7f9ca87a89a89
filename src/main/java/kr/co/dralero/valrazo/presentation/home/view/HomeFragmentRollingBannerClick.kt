/*
 * Click handler for one rolling banner page that reports the click with the page index and the
 * current banner count. It then opens the banner's linkUri through the fragment.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.compose.runtime.State
import banner.Banner as BannerItem
import kotlin.Unit

class HomeFragmentRollingBannerClick(
    private val homeFragment: HomeFragment,
    private val banner: BannerItem,
    private val index: Int,
    private val banners: State<List<BannerItem>>,
) : Function0<Unit> {
    override fun invoke() {
        homeFragment.onRollingBannerClicked(banner, index, banners.value.size)
        homeFragment.openLink(banner.linkUri)
    }

}
