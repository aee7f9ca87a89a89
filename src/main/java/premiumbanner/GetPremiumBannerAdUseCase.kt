/*
 * Wraps the API call in a Single that errors with NoSuchElementException when the response has no
 * premium banner ad, and otherwise emits it mapped to the domain type.
 */
package premiumbanner

import app.api.QuameBexApi
import domain.PremiumBannerAd
import io.reactivex.Single

/** The premium banner ad (temp/premium-banner-ads/random-ad), as an RxJava 2 Single for the view models. */
class GetPremiumBannerAdUseCase(private val quameBexApi: QuameBexApi) {
    fun execute(): Single<PremiumBannerAd> = Single.create { emitter ->
        val call = quameBexApi.getPremiumBannerAd().subscribe({ response ->
            val ad = response.data?.premiumBannerAd
            if (ad == null) {
                emitter.tryOnError(NoSuchElementException("No premium banner ad"))
            } else {
                emitter.onSuccess(ad.toDomain())
            }
        }, { emitter.tryOnError(it) })
        // Disposing the returned Single also disposes the API subscription, so it does not keep
        // running.
        emitter.setCancellable { call.dispose() }
    }
}
