package kr.co.dralero.valrazo.presentation.event.data

import ad.event.dto.AdEventAnswerRequest
import ad.event.dto.AdEventContent
import ad.event.dto.AdEventSurveyResponse
import ad.event.dto.AdEventWinnerContent
import ad.event.dto.ApplyEventRequest
import ad.event.dto.EventEntry
import ad.event.dto.EventItemWrapper
import ad.event.dto.EventParticipation
import ad.event.dto.SnsInfo
import ad.event.dto.SuccessResponse
import ad.event.dto.WishRequest
import ad.event.dto.WishResult
import app.dto2.CommentDto
import app.dto2.CommentRequestDto
import app.report.ReportRequest
import app.api.ApiService
import app.api.QuameBexApi
import app.commerce.DeliveryAddress
import com.google.gson.Gson
import domain.CategoryData
import model.GetFormResponse
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import io.reactivex.Completable
import io.reactivex.Flowable
import kotlinx.coroutines.rx2.asFlowable
import io.reactivex.Single
import ua.ApplyResponse

/**
 * The events and benefits of the server for the event screens' view models, as RxJava 2 Singles.
 * Event-ad calls (QuameBexApi) answer RxJava 3 Singles; they are bridged here. (The ApiService calls
 * of the other view models join as those view models come into the build.)
 */
class EventRepository(
    private val quameBexApi: QuameBexApi,
    private val apiService: ApiService,
) {
    /** One event (events/{event_index}), without counting a view. */
    fun getEvent(eventIndex: Int, userId: String): Single<EventEntry> =
        apiService.getEvent(eventIndex, userId, false, null)

    /** The first page of the events of the list [listType] for the member [userId] (events; 0 = every list). */
    fun getEvents(userId: String, listType: Int): Single<List<EventItemWrapper>> = apiService.getEvents(userId, listType)

    /** A page (from 1) of the events the member applied to (users/{user_id}/applies/events). */
    fun getUserEvents(userId: String, page: Int): Single<List<EventEntry>> =
        apiService.getUserApplies(userId, false, (page - 1) * PAGE_SIZE, PAGE_SIZE).map { rows -> rows.mapNotNull { it.event } }

    /** Pages of the events the member applied to, only the won ones when [isWon] (users/{user_id}/applies/events). */
    fun loadEvents(userId: String, isWon: Boolean): Flowable<PagingData<EventItemWrapper>> =
        Pager(PagingConfig(PAGE_SIZE)) {
            EventPagingSource { shown, limit -> apiService.getUserApplies(userId, isWon, shown, limit) }
        }.flow.asFlowable()

    /** Pages of all the events the member applied to. */
    fun loadUserEvents(userId: String): Flowable<PagingData<EventItemWrapper>> = loadEvents(userId, false)

    /** The member's wished events from the [currentItemCount]th on (users/{user_id}/wishes/events). */
    fun getWishEvents(userId: String, currentItemCount: Int, limit: Int): Single<List<EventItemWrapper>> =
        apiService.getWishEvents(userId, currentItemCount, limit)

    /** One event (events/{event_index}); [viewCount] counts this as a view. */
    fun getEventDetail(eventIndex: Int, userId: String, viewCount: Boolean): Single<EventEntry> =
        apiService.getEvent(eventIndex, userId, viewCount, null)

    /** Whether the member applied to or won the event, and its winners (events/{event_index}/winners). */
    fun getEventParticipation(eventIndex: Int, userId: String): Single<EventParticipation> =
        apiService.getEventWinners(eventIndex, userId)

    /** Whether the signed-in member wished the event [eventIndex]. */
    fun fetchLike(eventIndex: Long): Single<Boolean> =
        apiService.getEvent(eventIndex.toInt(), "me", false, null).map { it.isWished }

    /** A page (from 1) of the event's comments (events/{event_id}/comments). */
    fun getComments(page: Int, eventId: Int, limit: Int): Single<List<CommentDto>> =
        apiService.getEventComments(eventId, (page - 1) * limit, limit).map { it.data.orEmpty() }

    /** Wishes the event (users/{user_id}/wishes/events). */
    fun likeEvent(userId: String, eventIndex: Int): Single<WishResult> =
        apiService.addWishEvent(userId, WishRequest(eventIndex))

    /** Takes the event off the member's wishes. */
    fun unlikeEvent(userId: String, eventIndex: Int): Single<WishResult> =
        apiService.deleteWishEvent(userId, eventIndex)

    /** Reports a comment of the event; true once stored (the reason [optionId] is not sent: ReportRequest has no fields). */
    fun reportComment(eventIndex: Int, optionId: Int, commentId: Int): Single<Boolean> =
        apiService.reportEventComment(eventIndex, commentId, ReportRequest()).map { true }

    /** Writes a comment [comment] on the event [eventIndex] (events/{event_id}/comments); the new comment. */
    fun submitReport(eventIndex: Int, comment: String, commentIndex: Int?, deviceInfo: String): Single<CommentDto> =
        apiService.addEventComment(eventIndex, CommentRequestDto(comment)).map { it.data ?: CommentDto() }

    /** A sponsored event's page (event-ads/{ad_id}); [creativeId] picks the creative, null for the default one. */
    fun getEvent(adId: Int, creativeId: Int?): Single<AdEventContent> =
        fromRx3(quameBexApi.getEventAd(adId, creativeId)).map { it.data!!.toAdEventContent() }

    /**
     * Whether the sponsored events' notice should be confirmed now: it has not been since [lastConfirmMillis]
     * (0 = never). The notice is asked for once; the app has no endpoint for it.
     */
    fun getFavorite(lastConfirmMillis: Long): Single<Boolean> = Single.just(lastConfirmMillis <= 0L)

    /** Wishes the event [eventId] (users/{user_id}/wishes/events). */
    fun addWish(userId: String, eventId: Int): Single<WishResult> = likeEvent(userId, eventId)

    /** Takes the event [eventId] off the member's wishes. */
    fun removeWish(userId: String, eventId: Int): Single<WishResult> = unlikeEvent(userId, eventId)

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

    /** The event with its options, for the apply form (events/{event_index}; [itemLimit] is the ad's creative id). */
    fun getEventOptions(eventIndex: Int, userId: String, itemLimit: Int?): Single<EventEntry> =
        apiService.getEvent(eventIndex, userId, false, itemLimit)

    /** The member's application to the event as sent: address and SNS account (users/{user_id}/applies/events/{event_index}). */
    fun getEventDetail(userId: String, eventIndex: Int): Single<GetFormResponse> =
        apiService.getUserAppliedEvent(userId, eventIndex).map { applied ->
            val sent = applied.deliveryAddress?.let { Gson().fromJson(it, address.DeliveryAddress::class.java) }
            GetFormResponse(null, applied.snsInfo,
                sent?.let { DeliveryAddress(it.name, it.cellphone, it.zipCode, it.address, it.addressDetail) })
        }

    /** Cancels the member's application to the event (users/{user_id}/applies/events/{event_index}). */
    fun joinEvent(userId: String, eventIndex: Int): Completable = apiService.deleteEventApply(userId, eventIndex)

    /** Applies to the event with the option, the delivery address and the SNS account (users/{user_id}/applies/events). */
    fun submitEvent(
        userId: String, eventIndex: Int, optionIndex: Int, form: DeliveryAddress, snsInfo: SnsInfo?, useIdentityVerification: Boolean
    ): Single<SuccessResponse> = apiService.applyEvent(userId, ApplyEventRequest.createRequest(eventIndex, optionIndex,
        address.DeliveryAddress(form.name, form.phone, form.zipcode, form.address, form.detailAddress), snsInfo, useIdentityVerification))

    /**
     * Pages of the events of the category [eventType] (events?categoryIndex=) from the [page]th row on; [onPage] hears each
     * page loaded, with the position of its first row.
     */
    fun getEvents(
        userId: String?, page: Int, eventType: Int, onPage: (List<EventItemWrapper>, Int) -> Unit
    ): Flowable<PagingData<EventItemWrapper>> =
        Pager(PagingConfig(PAGE_SIZE), initialKey = page) {
            EventPagingSource { shown, limit ->
                apiService.getEvents(userId.orEmpty(), 0, eventType, shown, limit).doOnSuccess { onPage(it, shown) }
            }
        }.flow.asFlowable()

    /** Pages of every event, of every list and category. */
    fun getAllEvents(onPage: (List<EventItemWrapper>, Int) -> Unit): Flowable<PagingData<EventItemWrapper>> =
        getEvents(null, 0, 0, onPage)

    /** The categories of the event list (events/categories). */
    fun getEventTypes(): Single<List<CategoryData.Item>> =
        apiService.getEventCategories().map { rows -> rows.map { CategoryData.Item(it.categoryIndex, it.name.orEmpty()) } }

    private fun <T : Any> fromRx3(single: io.reactivex.rxjava3.core.Single<T>): Single<T> = Single.create { emitter ->
        val call = single.subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) })
        emitter.setCancellable { call.dispose() }
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
