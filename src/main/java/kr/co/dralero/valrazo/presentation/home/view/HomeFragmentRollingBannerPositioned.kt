/*
 * Reports the rolling banner box's layout coordinates to the home view model under the key
 * layout_rolling_banner each time it is positioned.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.Unit

class HomeFragmentRollingBannerPositioned(
    private val homeFragment: HomeFragment,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        homeFragment.homeViewModel.setViewSize("layout_rolling_banner", layoutCoordinates)
    }

}
