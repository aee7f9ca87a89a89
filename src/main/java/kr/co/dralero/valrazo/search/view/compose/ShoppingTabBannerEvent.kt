/*
 * Renders a shopping-tab banner section as a heading, an auto-scrolling infinite pager of banner
 * images and, when there is more than one page, a page indicator. The pager and the indicator
 * share one pager state, so the indicator follows the page the pager shows. Each page sends
 * impression and click intents through the optional dispatchEvent callback, tagged with the pager
 * index and the banner. When dispatchEvent is null, the images still display and respond to taps
 * but send nothing.
 */
package kr.co.dralero.valrazo.search.view.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.color.ColorPalette

import image.ImageSize as ImageScale

import kr.co.dralero.valrazo.R

import section.BannerSection

import androidx.compose.foundation.clickable
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImage
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.view.compose.pager.InfiniteHorizontalPager
import kr.co.dralero.valrazo.presentation.view.compose.pager.InfiniteHorizontalPagerIndicator
import kr.co.dralero.valrazo.presentation.view.compose.pager.rememberInfinitePagerState
import kr.co.dralero.valrazo.search.viewmodel.SearchProductEntranceViewModel
import kr.co.valrazo.designsystem.extentions.getTextDp

/**
 * Applies the caller's modifier to the outer column, then the palette background on top of it.
 */
@Composable
internal fun ShoppingTabBannerEvent(
    event: BannerSection,
    modifier: Modifier = Modifier,
    dispatchEvent: ((SearchProductEntranceViewModel.SearchIntent) -> Unit)? = null,
) {
    Column(modifier.background(ColorPalette.background())) {
        // Fixed heading with 20dp on the top and sides and only 8dp below, so it sits close to the
        // pager; includeFontPadding keeps the platform's extra font padding.
        Text(
            modifier = Modifier
                .wrapContentHeight()
                .padding(
                    start = 20.dp,
                    top = 20.dp,
                    end = 20.dp,
                    bottom = 8.dp,
                ),
            text = "인기 기획전",
            color = ColorPalette.textColor(),
            fontSize = getTextDp(17),
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            style = TextStyle(
                platformStyle = PlatformTextStyle(includeFontPadding = true),
            ),
        )

        // Falls back to a 2:1 ratio when the event has no valid size.
        val contentAspectRatioModifier = if (event.ratio.width > 0 && event.ratio.height > 0) {
            // Converting height to Float makes this a float division, so a 3 by 2 ratio gives 1.5
            // rather than an integer 1. The guard above matters because aspectRatio rejects values
            // that are not positive.
            Modifier.fillMaxWidth().aspectRatio(event.ratio.width / event.ratio.height.toFloat())
        } else {
            Modifier.fillMaxWidth().aspectRatio(2f)
        }

        // The page count is read through a lambda over event.banners, so the pager and the
        // indicator both see the current list size.
        val pagerState = rememberInfinitePagerState(
            pageCount = { event.banners.size }
        )

        // The pager's height follows from its width and the chosen ratio. For example, 360dp wide
        // at the 2:1 fallback gives 180dp tall.
        InfiniteHorizontalPager(
            modifier = contentAspectRatioModifier,
            state = pagerState,
            autoScroll = true,
        ) { index ->
            val banner = event.banners[index]
            // The placeholder is painted by the modifier beneath the image at its own size, so it
            // shows while the cropped image loads.
            ValraZoAsyncImage(
                model = banner.imageUrl,
                contentDescription = null,
                imageSize = ImageScale.ORIGINAL,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
                    .paint(
                        painter = painterResource(R.drawable.ic_placeholder),
                        contentScale = ContentScale.Inside,
                    )
                    .impression(
                        key = banner,
                        onImpression = {
                            dispatchEvent?.invoke(
                                SearchProductEntranceViewModel.SearchIntent.ShoppingTabBannerImpression(
                                    index = index,
                                    banner = banner,
                                )
                            )
                        }
                    )
                    .clickable {
                        // A click reports the same index and banner as the impression, so both
                        // events for a page can be matched.
                        dispatchEvent?.invoke(
                            SearchProductEntranceViewModel.SearchIntent.ShoppingTabBannerClick(
                                index = index,
                                banner = banner,
                            )
                        )
                    }
            )
        }

        // With a single banner, or none, neither the spacer nor the indicator is shown.
        if (pagerState.pageCount > 1) {
            Spacer(
                modifier = Modifier.height(4.dp)
            )
            // Applying wrapContentWidth after fillMaxWidth centers the indicator horizontally
            // within the full row width.
            InfiniteHorizontalPagerIndicator(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .padding(vertical = 8.dp),
            )
        }
    }
}
