/*
 * Wraps a fixed banner list so a BannerSection can be built for each size.
 */
package kr.co.dralero.valrazo.search.viewmodel

import android.util.Size
import section.BannerSection
import benefit.Banner

class BannerSectionMapper(private val banners: List<Banner>) {
    fun createBannerSection(size: Size) = BannerSection(banners, size)
}
