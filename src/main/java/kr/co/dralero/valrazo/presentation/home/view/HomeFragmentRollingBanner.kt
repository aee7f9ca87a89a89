/*
 * Returns the animated-visibility content for the home rolling banner. It builds a full-width box
 * whose layout coordinates go to the home view model, an infinite pager fed from the banner State,
 * and a page number indicator drawn over the pager. Auto-rolling follows the rolling State, and
 * page changes are forwarded to HomeFragment.bannerSwipeEvent. Each page is built by
 * homeFragmentRollingBannerPage.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import banner.Banner as BannerItem
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.presentation.view.compose.pager.InfiniteHorizontalPager
import kr.co.dralero.valrazo.presentation.view.compose.pager.rememberInfinitePagerState
import kr.co.valrazo.designsystem.component.paging_number_indicator.PagingNumberIndicator

/**
 * Rolling banner pager with a page number indicator on top of it.
 */
fun homeFragmentRollingBanner(
    homeFragment: HomeFragment,
    banners: State<List<BannerItem>>,
    rolling: State<Boolean>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.3225806f)
            .onGloballyPositioned(HomeFragmentRollingBannerPositioned(homeFragment))
    ) {
        // Keyed on the State object rather than its list, so the same count producer is kept while
        // only the list inside changes. The producer reads banners.value.size each time it is
        // invoked.
        val pageCount = remember(banners) { HomeFragmentRollingBannerCount(banners) }
        // pageCount is a function here, not a number, so the count it yields depends on when the
        // pager state calls it.
        val pagerState = rememberInfinitePagerState(pageCount = pageCount)
        // Captured here so each page's impression callback can check whether this lifecycle is
        // resumed.
        val lifecycleOwner = LocalLifecycleOwner.current
        // The rolling interval is the remote-config value multiplied by 1000, so a config value of
        // 3 becomes 3000. The first roll is also given a rollingDelay of 1000.
        InfiniteHorizontalPager(
            pagerState = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            isRolling = rolling.value,
            rollingMills = RemoteConfigManager.getAdBandMainRollingBannerInterval().toLong()
                .times(
                    1000
                ),
            rollingDelay = 1000,
            onPageChange = HomeFragmentRollingBannerPageChange(homeFragment),
            pageContent = homeFragmentRollingBannerPage(banners, lifecycleOwner, homeFragment)
        )

        // The indicator shows a 1-based position within the real count: currentPage 7 with 5
        // banners shows 7 % 5 + 1 = 3. With 0 banners the divisor becomes 1, so it shows 1 instead
        // of dividing by zero.
        PagingNumberIndicator(
            currentPage = (pagerState.currentPage % (pagerState.realPageCount.takeIf { it > 0 }
                ?: 1)) + 1,
            totalCount = pagerState.realPageCount,
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 12.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
        )
    }
}
