package bannerad

import app.api.QuameBexApi
import bannertype.BannerType
import io.reactivex.Single

/** A random banner ad of a placement (temp/banner-ads/random-ad), as an RxJava 2 Single like the screens' other calls. */
class BannerAdUseCase(private val api: QuameBexApi) {
    fun load(type: BannerType): Single<RandomBannerAd> = Single.create { emitter ->
        val request = api.getRandomBannerAd(type.placementId).subscribe({
            val ad = it.data
            emitter.onSuccess(RandomBannerAd(ad.adId.toString(), ad.imageUrl.orEmpty(), ad.landingUrl.orEmpty()))
        }, { emitter.tryOnError(it) })
        emitter.setCancellable { request.dispose() }
    }
}
