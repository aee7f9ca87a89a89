/*
 * Impression callback for one rolling banner page that forwards the banner, its index and the
 * current list size to HomeFragment.onRollingBannerImpressed.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import banner.Banner as BannerItem
import kotlin.Unit

class HomeFragmentRollingBannerImpression(
    private val lifecycleOwner: LifecycleOwner,
    private val homeFragment: HomeFragment,
    private val banner: BannerItem,
    private val index: Int,
    private val banners: State<List<BannerItem>>,
) : Function1<Any, Unit> {
    /**
     * The argument is not used. The list size is read from the State at call time, so it reflects
     * the list as it is then.
     */
    override fun invoke(ignored: Any) {
        // Only count impressions while the screen is in the foreground
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
            homeFragment.onRollingBannerImpressed(banner, index, banners.value.size)
        }
    }

}
