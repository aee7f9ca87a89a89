package section

import android.util.Size
import benefit.Banner

/** The commerce event banners of a screen and the size ([ratio]) their pager takes from the first image. */
data class BannerSection(
    val banners: List<Banner>,
    val ratio: Size,
) {
    companion object {
        fun empty(): BannerSection = BannerSection(emptyList(), Size(0, 0))
    }
}
