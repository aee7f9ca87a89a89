package kr.co.dralero.valrazo.presentation.home.data

import banner.Banner
import benefit.RollingBanner
import io.reactivex.Single

/** The home feed's banners, the member's rolling items and the home header's profile. */
interface HomeRepository {
    fun fetchBanners(): Single<List<Banner>>

    fun fetchItems(userId: String): Single<List<RollingBanner>>

    fun fetchProfile(): Single<HomeProfile>

    /** The my-page's rows (WithdrawalViewModel.loadUserInfo). */
    fun fetchMyPageItems(): Single<MyPageItems>
}

/** The my-page's rows. */
data class MyPageItems(val items: List<ti.MyPageItem>)

