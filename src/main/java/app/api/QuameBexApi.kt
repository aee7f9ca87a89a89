/*
 * Declares Retrofit endpoints for popup-store meta and share info, random and premium banner ads,
 * event-ad content, winner info, surveys, survey answers and prize draws. Every method returns an
 * RxJava type, so no request runs until something subscribes. Reads yield a Single of
 * ApplyResponse. The two writes that return no data, the user-property update and the survey
 * answers, yield a Completable that only signals success or failure.
 */
package app.api

import ad.event.dto.AdEventAnswerRequest
import ad.event.dto.AdEventContentResponse
import ad.event.dto.AdEventSurveyResponse
import ad.event.dto.AdEventWinnerContent
import ad.event.dto.PremiumDADto
import app.banner.RandomBannerAdDto
import app.quamebex.dto.HomeQuameBexBannerDto
import app.quamebex.dto.QuameBexMetaInfoDto
import app.quamebex.dto.PrizesDrawDto
import app.quamebex.dto.PrizesDrawRequest
import app.quamebex.dto.ShareMetaInfoDto
import app.quamebex.dto.UpdateUserPropertyRequest
import ua.ApplyResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface QuameBexApi {

    @GET("popup-stores/{id}/meta-info")
    fun getQuameBexMeta(@Path("id") id: String): Single<ApplyResponse<QuameBexMetaInfoDto>>

    @GET("popup-stores/booths/{id}/share-meta-info")
    fun getBoothShareMeta(@Path("id") boothId: String): Single<ApplyResponse<ShareMetaInfoDto>>

    /**
     * placementId defaults to 7 when callers omit it, and each id in brandIds is sent as its own
     * brand_ids query parameter.
     */
    @GET("temp/banner-ads/random-ad")
    fun getHomeQuameBexBanner(
        @Query("brand_ids") brandIds: List<Int>,
        @Query("placement_id") placementId: Int = 7,
    ): Single<ApplyResponse<HomeQuameBexBannerDto>>

    /**
     * The Completable completes on a successful response without reading any body.
     */
    @POST("popup-stores/{id}/update-user-property")
    fun updateQuameBexUserProperty(
        @Path("id") id: String,
        @Body updateUserPropertyRequest: UpdateUserPropertyRequest
    ): Completable

    @GET("event-ads/{ad_id}/winner-info")
    fun getEventAdWinnerInfo(@Path("ad_id") adId: Int): Single<ApplyResponse<AdEventWinnerContent>>

    @GET("event-ads/{ad_id}/survey")
    fun getEventAdSurvey(@Path("ad_id") adId: Int): Single<ApplyResponse<AdEventSurveyResponse>>

    @POST("prizes/draw")
    fun drawPrizes(@Body prizesDrawRequest: PrizesDrawRequest): Single<ApplyResponse<PrizesDrawDto>>

    @POST("event-ads/{ad_id}/survey-answers")
    fun postSurveyAnswers(
        @Path("ad_id") adId: Int,
        @Body answerRequest: AdEventAnswerRequest
    ): Completable

    @GET("temp/premium-banner-ads/random-ad")
    fun getPremiumBannerAd(): Single<ApplyResponse<PremiumDADto>>

    /**
     * creative_id is left out of the query when creativeId is null.
     */
    @GET("event-ads/{ad_id}")
    fun getEventAd(
        @Path("ad_id") adId: Int,
        @Query("creative_id") creativeId: Int?
    ): Single<ApplyResponse<AdEventContentResponse>>

    /**
     * Same path as getHomeQuameBexBanner, but with no brand filter and no default placement.
     */
    @GET("temp/banner-ads/random-ad")
    fun getRandomBannerAd(@Query("placement_id") placementId: Int): Single<ApplyResponse<RandomBannerAdDto>>
}
