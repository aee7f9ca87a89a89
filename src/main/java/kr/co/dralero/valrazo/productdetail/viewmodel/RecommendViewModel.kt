/*
 * Loads recommendation banners for the product detail position, pairs them with an image size, and
 * exposes the result as RecommendState LiveData. Each load first disposes earlier requests, then
 * resolves the banners and a size in one chain. Failures and clearRecommendations both post an
 * empty state.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import benefit.BannerPosition
import base.BaseViewModel
import image.GetImageSizeUseCase
import kr.co.dralero.valrazo.domain.shopping.usecase.GetCommerceEventUseCase
import recommend.RecommendState
import rx.convert
import io.reactivex.rxkotlin.addTo

class RecommendViewModel(
    private val getPopularDealEventsUseCase: GetCommerceEventUseCase,
    private val getImageSizeUseCase: GetImageSizeUseCase
) : BaseViewModel() {
    private val recommendations = MutableLiveData<RecommendState>()

    fun getRecommendations(): LiveData<RecommendState> = recommendations

    /**
     * Before any load or clear, the value is null, which counts as having no banners.
     */
    fun hasRecommendations() = getRecommendations().value.hasBanners()

    fun clearRecommendations() {
        recommendations.postValue(RecommendState.empty())
    }

    fun disposeRequests() {
        disposables.clear()
    }

    /**
     * With skipLoad true, in-flight requests are still cancelled but the current state is left
     * unchanged.
     */
    fun loadRecommendations(skipLoad: Boolean) {
        disposeRequests()

        if (skipLoad) return

        // The size comes from the first banner's image URL. With an empty banner list the default
        // size is used, so an empty list still produces a state rather than an error.
        getPopularDealEventsUseCase.getCommerceEvent(BannerPosition.PRODUCT_DETAIL_RECOMMEND)
            .flatMap { banners ->
                (banners.firstOrNull()?.let { getImageSizeUseCase.sizeFor(it.imageUrl) } ?: getImageSizeUseCase.defaultSize())
                    .map { recommendSize ->
                        RecommendState(banners, recommendSize)
                    }
            }
            .convert()
            .subscribe(
                {
                    recommendations.postValue(it)
                },
                {
                    // Any failure, whether fetching banners or sizing the image, resets to an
                    // empty state, so hasRecommendations returns false.
                    recommendations.postValue(RecommendState.empty())
                }
            )
            .addTo(disposables)
    }

    companion object {
        /**
         * Both a null state and a null or empty banner list count as no banners.
         */
        private fun RecommendState?.hasBanners() = !this?.banners.isNullOrEmpty()
    }
}
