package kr.co.dralero.valrazo.presentation.home.data

import banner.Banner
import benefit.RollingBanner
import io.reactivex.Single

/**
 * The [HomeRepository] the component gives WithdrawalViewModel, whose withdrawal and reason list use none of it: no API of
 * the app answers these calls (the home's banners, rolling items and header, the my-page's row list), so each fails.
 */
object UnservedHomeRepository : HomeRepository {
    private fun <T : Any> unserved(what: String): Single<T> = Single.error(UnsupportedOperationException("no $what endpoint"))

    override fun fetchBanners(): Single<List<Banner>> = unserved("home banner")

    override fun fetchItems(userId: String): Single<List<RollingBanner>> = unserved("home rolling item")

    override fun fetchProfile(): Single<HomeProfile> = unserved("home header")

    override fun fetchMyPageItems(): Single<MyPageItems> = unserved("my-page row list")
}
