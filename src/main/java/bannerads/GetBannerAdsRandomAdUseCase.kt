/*
 * Wraps the API's random-ad call in a Single that maps the payload to a RandomBannerAd, and ties
 * disposal of the inner subscription to the outer one.
 */
package bannerads

import ad.AdPlacement
import app.api.QuameBexApi
import bannerad.RandomBannerAd
import io.reactivex.Single

/** A random banner ad of a placement (temp/banner-ads/random-ad), as an RxJava 2 Single for the view models. */
class GetBannerAdsRandomAdUseCase(private val quameBexApi: QuameBexApi) {
    fun execute(type: AdPlacement): Single<RandomBannerAd> = Single.create { emitter ->
        val call = quameBexApi.getRandomBannerAd(type.id).subscribe({ response ->
            val ad = response.data
            if (ad == null) {
                // A response with no ad fails with NoSuchElementException naming the placement id.
                emitter.tryOnError(NoSuchElementException("No banner ad for placement ${type.id}"))
            } else {
                // Null image or landing URLs become empty strings.
                emitter.onSuccess(RandomBannerAd(ad.adId.toString(), ad.imageUrl.orEmpty(), ad.landingUrl.orEmpty()))
            }
        }, { emitter.tryOnError(it) })
        emitter.setCancellable { call.dispose() }
    }
}
