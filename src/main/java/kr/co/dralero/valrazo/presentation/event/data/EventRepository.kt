package kr.co.dralero.valrazo.presentation.event.data

import ad.event.dto.AdEventAnswerRequest
import ad.event.dto.AdEventSurveyResponse
import ad.event.dto.AdEventWinnerContent
import app.api.QuameBexApi
import io.reactivex.Completable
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

    /** The survey (mission) of an ad event with the member's saved answers (event-ads/{ad_id}/survey). */
    fun getAdSurvey(adId: Int): Single<ApplyResponse<AdEventSurveyResponse>> =
        fromRx3(quameBexApi.getEventAdSurvey(adId))

    /** Sends (or replaces) the member's answers to the survey (event-ads/{ad_id}/survey-answers). */
    fun submitAdSurvey(adId: Int, answers: AdEventAnswerRequest): Completable = Completable.create { emitter ->
        val call = quameBexApi.postSurveyAnswers(adId, answers).subscribe({ emitter.onComplete() }, { emitter.tryOnError(it) })
        emitter.setCancellable { call.dispose() }
    }

    private fun <T : Any> fromRx3(single: io.reactivex.rxjava3.core.Single<T>): Single<T> = Single.create { emitter ->
        val call = single.subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) })
        emitter.setCancellable { call.dispose() }
    }
}
