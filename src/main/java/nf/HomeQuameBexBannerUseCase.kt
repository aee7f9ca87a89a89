package nf

import app.api.QuameBexApi
import app.quamebex.HomeQuameBexBannerEntity
import io.reactivex.Observable

/** A banner of the popup store's brands for the home screen. */
class HomeQuameBexBannerUseCase(private val quameBexApi: QuameBexApi) {
    fun getHomeQuameBexBanners(ids: List<String>): Observable<HomeQuameBexBannerEntity> =
        quameBexApi.getHomeQuameBexBanner(ids.mapNotNull { it.toIntOrNull() }).toObservable2 { it.data!!.toEntity() }
}
