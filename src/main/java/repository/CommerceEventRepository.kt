package repository

import app.api.ApiService
import benefit.Banner
import benefit.BannerPosition
import io.reactivex.Single

/** The commerce event banners shown at a position (deal-events/banners). */
class CommerceEventRepository(private val webservice: ApiService) {

    fun fetchCommerceEvent(position: BannerPosition): Single<List<Banner>> =
        webservice.getCommerceEvents(position).map { it.data.orEmpty() }
}
