package jg

import app.banner.ShoppingRollingBannerDto
import io.reactivex.Single

/** The shopping home's rolling banners (shop/banners). */
interface ShoppingHomeRepository {
    fun getShortcuts(): Single<List<ShoppingRollingBannerDto>>
}
