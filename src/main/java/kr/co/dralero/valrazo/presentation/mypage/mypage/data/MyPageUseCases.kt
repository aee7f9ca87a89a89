package kr.co.dralero.valrazo.presentation.mypage.mypage.data

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import product.ProductCardEntity
import rg.UserStats

/** The header of the my-page tab: photo, nickname and skin tags. */
data class MyPageProfile(val profileUrl: String?, val nickName: String, val tags: List<String>)

/** The member's header from users/me: photo, nickname, and the skin type as its tag. */
class GetMyPageProfileUseCase(private val apiService: ApiService) {
    operator fun invoke(): Flow<MyPageProfile> = flow {
        val me = apiService.getMe().data
        emit(MyPageProfile(me?.imageUrl, me?.nickname.orEmpty(), listOfNotNull(me?.skinType)))
    }
}

/** The member's counts (users/me/stats), whether the profile is filled (users/me) and the new-coupon mark. */
class GetUserStatsUseCase(private val apiService: ApiService, private val repository: MyPageRepository) {
    operator fun invoke(): Flow<UserStats> = flow {
        val stats = apiService.getMyStats().data
        val me = apiService.getMe().data
        emit(
            UserStats(
                reviewCount = stats.reviewCount,
                scrapCount = stats.scrapCount,
                followingCount = stats.followingCount,
                followerCount = stats.followerCount,
                point = stats.point,
                couponCount = stats.couponCount,
                favoriteProductCount = stats.favoriteProductCount,
                favoriteBrandCount = stats.favoriteBrandCount,
                wishCount = stats.wishCount,
                productRequestCount = stats.productRequestCount,
                isProfileCompleted = !me?.nickname.isNullOrBlank() && !me?.skinType.isNullOrBlank(),
                hasNewCoupon = stats.couponCount > repository.seenCouponCount,
                couponItemId = stats.couponCount.toString(),
            )
        )
    }
}

/** The products the member viewed lately, newest first (users/me/history/products). */
class GetProductHistoryUseCase(private val apiService: ApiService) {
    operator fun invoke(): Flow<List<ProductCardEntity>> = flow {
        emit(apiService.getProductHistory().data.orEmpty().map {
            ProductCardEntity(it.id.toString(), it.name.orEmpty(), it.brand?.name.orEmpty(), it.imageUrl)
        })
    }
}
