package kr.co.dralero.valrazo.presentation.event.data

import ad.event.dto.AdEventWinnerContent
import app.api.QuameBexApi
import io.reactivex.Single
import ua.ApplyResponse

/**
 * The events and benefits of the server for the event screens' view models, as RxJava 2 Singles.
 * Event-ad calls (QuameBexApi) answer RxJava 3 Singles; they are bridged here. (The ApiService calls
 * of the other view models join as those view models come into the build.)
 */
class EventRepository(
    private val quameBexApi: QuameBexApi,
) {
    /** The winner's page of an ad event (event-ads/{ad_id}/winner-info): prize, shipping address, mission. */
    fun getEventWinner(adId: Int): Single<ApplyResponse<AdEventWinnerContent>> =
        fromRx3(quameBexApi.getEventAdWinnerInfo(adId))

    private fun <T : Any> fromRx3(single: io.reactivex.rxjava3.core.Single<T>): Single<T> = Single.create { emitter ->
        val call = single.subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) })
        emitter.setCancellable { call.dispose() }
    }
}
