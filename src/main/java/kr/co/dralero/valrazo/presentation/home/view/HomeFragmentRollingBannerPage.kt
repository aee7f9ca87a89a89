/*
 * Builds the content for pager page index by looking up the banner at that index in the State
 * list. It attaches impression tracking and a click handler to a full-size box, then stacks the
 * banner image over a local placeholder. The index is applied directly to the list, so it must lie
 * within 0 until the list size or the lookup throws. Both callbacks receive the State itself, so
 * they read the list size when they fire.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.LifecycleOwner
import banner.Banner as BannerItem
import image.ImageSize as ImageSizeOption
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImage
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import theme.PlaceholderImage

/**
 * Page of the rolling banner pager: a placeholder image under the banner image.
 */
fun homeFragmentRollingBannerPage(
    banners: State<List<BannerItem>>,
    lifecycleOwner: LifecycleOwner,
    homeFragment: HomeFragment,
): @Composable PagerScope.(Int) -> Unit = { index ->
    val banner = banners.value[index]
    Box(
        modifier = Modifier
            .fillMaxSize()
            .impression(
                banner,
                HomeFragmentRollingBannerImpression(lifecycleOwner, homeFragment, banner, index, banners)
            )
            .clickable(onClick = HomeFragmentRollingBannerClick(homeFragment, banner, index, banners))
    ) {
        // Drawn first so it sits beneath the banner image. ContentScale.Inside never enlarges the
        // placeholder beyond its own size.
        Image(
            painter = painterResource(PlaceholderImage.resId()),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Inside
        )
        // Drawn last so it lies on top of the placeholder. It is requested at original size, and
        // Crop fills the whole box, cutting off whatever overflows.
        ValraZoAsyncImage(
            banner.imageUrl,
            null,
            imageSize = ImageSizeOption.ORIGINAL,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
