/*
 * Declares the HTTP endpoints that a Retrofit client turns into calls for sample tabs, coupons,
 * cart and wish items, deal events, goods, search and user data. Each method maps its arguments
 * onto the relative URL through @Path and @Query, or into a request body through @Body. Methods
 * either return an RxJava Single, which runs the request when subscribed, or are suspend
 * functions, which run it inside a coroutine. Most responses arrive wrapped in ApplyResponse.
 * Paged, cart, wish and coupon-claim calls use other wrappers or bare types instead.
 */
package app.api

import ad.event.dto.BenefitCouponDto
import ad.event.dto.CouponDownloadError
import ad.event.dto.CouponDownloadResult
import app.dto.AddCartDto
import app.dto.AddCartRequests
import app.dto.GoodsMaximumBenefitDto
import app.dto.GoodsProductDto
import app.dto.RelatedGoodsDto
import app.dto.WishGoodsRequest
import app.dto.WishResponse
import app.product.GoodsTrendsDto
import app.product.ProductDto
import app.product.SearchResponseDto
import ua.ApiPageResponse
import ua.ApiResult
import ua.ApplyResponse
import ua.ProductPage
import app.reward.CouponDownloadResponse
import app.sample.ExtraTopicDto
import app.sample.SampleCategoryDto
import app.sample.SampleComponentDetail
import app.sample.SampleComponentDto
import app.sample.SampleComponentGoods
import app.sample.SampleDto
import app.sample.SampleSurveyRequest
import app.sample.SampleSurveysDto
import app.sample.SampleTabDto
import app.sample.SampleTopBannerDto
import app.shopping.AiPickPageMeta
import app.shopping.BadgeDto
import app.shopping.BrandHallsDto
import app.shopping.DailySalesAiPickDto
import app.shopping.DealEventPageMeta
import app.shopping.DealEventPlanningDto
import app.shopping.DealEventPopularityDto
import app.shopping.GoodsDto
import app.shopping.OrderableGoodsDto
import app.shopping.ShoppingTabDto
import app.targetsale.DealEventHomeDto
import app.targetsale.TargetSaleEligibilityDto
import app.targetsale.TargetSaleEventDto
import app.targetsale.TargetSaleEventGoodsDto
import app.targetsale.TargetSaleEventNoticeDto
import app.user.UserPointDto
import app.mypage.UserStatsDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths have no leading slash, so Retrofit resolves each one against the base URL configured for
 * the client, including any path segment that base URL ends with.
 */
interface CommerceApi {

    @GET("sample-tabs")
    fun getSampleTabs(@Query("filter_types") types: String): Single<ApplyResponse<List<SampleTabDto>>>

    /**
     * Shares its path with claimCoupon, but takes the id as a String and returns the general
     * ApplyResponse wrapper rather than typed success and error results.
     */
    @POST("coupons/{coupon_id}/download")
    fun downloadCoupon(@Path("coupon_id") couponId: String): Single<ApplyResponse<CouponDownloadResponse>>

    /**
     * The two flags travel as query parameters while the items go in the request body, and the
     * response is a bare list with no ApplyResponse wrapper.
     */
    @POST("users/{user_index}/cart-items")
    fun addCartItems(
        @Path("user_index") userId: String,
        @Query("is_temp") isTemp: Boolean,
        @Query("force") force: Boolean,
        @Body addCartRequests: AddCartRequests
    ): Single<List<AddCartDto>>

    /**
     * A null randomSeed drops random_seed from the URL, because Retrofit omits null query values.
     * getDealEventPlanningPage hits the same path as a suspend call with a different page wrapper.
     */
    @GET("deal-events/plannings")
    fun getDealEventPlannings(
        @Query("random_seed") randomSeed: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<ProductPage<List<DealEventPlanningDto>, DealEventPageMeta>>

    @GET("target-sale-event")
    suspend fun getTargetSaleEvent(): ApplyResponse<TargetSaleEventDto>

    /**
     * exceptGoodsIndex is optional, and when it is null no except_goods_index parameter is sent.
     */
    @GET("goods")
    fun getGoods(
        @Query("filter_type") filterType: String,
        @Query("except_goods_index") exceptGoodsIndex: Int?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<GoodsDto>>

    /**
     * Either id may be null and is then left out of the query, so a caller can filter by product,
     * by goods, by both or by neither.
     */
    @GET("orderable-goods")
    suspend fun getOrderableGoods(
        @Query("product_id") productId: Int?,
        @Query("goods_id") goodsId: Int?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ApplyResponse<List<OrderableGoodsDto>>

    /**
     * category_code and ordering_option are dropped when null, but order is always sent, and
     * offset and limit page the list.
     */
    @GET("samples")
    fun getSamples(
        @Query("category_code") categoryCode: String?,
        @Query("offset") offset: Int,
        @Query("ordering_option") orderOption: String?,
        @Query("limit") limit: Int,
        @Query("order") order: String
    ): Single<ApplyResponse<List<SampleDto>>>

    @GET("users/me/point")
    suspend fun getUserPoint(): ApplyResponse<UserPointDto>

    @GET("goods/{goods_id}/relation-goods")
    fun getRelationGoods(
        @Path("goods_id") goodsId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<ApplyResponse<List<RelatedGoodsDto>>>

    /**
     * Each id in the list becomes its own exclude_sale_goods_id parameter. For example, [3, 7]
     * sends exclude_sale_goods_id=3&exclude_sale_goods_id=7, and an empty list sends none.
     */
    @GET("target-sale-event/goods")
    suspend fun getTargetSaleEventGoods(
        @Query("exclude_sale_goods_id") excludeGoodsIds: List<Int>
    ): ApplyResponse<TargetSaleEventGoodsDto>

    @GET("users/me/stats")
    suspend fun getUserStats(): ApplyResponse<UserStatsDto>

    @GET("deal-events/home")
    suspend fun getDealEventHome(): ApplyResponse<DealEventHomeDto>

    @GET("sample-categories/{categoryCode}")
    fun getSampleCategory(@Path("categoryCode") categoryCode: String): Single<ApplyResponse<SampleCategoryDto>>

    @GET("samples/component/topics/{topicId}/goods/{goodsId}")
    fun getSampleComponentGoods(
        @Path("topicId") topicId: Int,
        @Path("goodsId") goodsId: Int,
    ): Single<ApplyResponse<SampleComponentDto<SampleComponentGoods>>>

    @GET("samples/{goodsId}/surveys")
    fun getSampleSurveys(
        @Path("goodsId") goodsId: Int
    ): Single<ApplyResponse<SampleSurveysDto>>

    @GET("deal-events/shopping-tabs")
    fun getShoppingTabs(): Single<ApplyResponse<List<ShoppingTabDto>>>

    @GET("samples/component/topics/{topicId}/brands")
    fun getSampleTopicBrands(
        @Path("topicId") topicId: Int
    ): Single<ApplyResponse<List<SampleComponentGoods.Brand>>>

    /**
     * Here the user index goes in the query as an Int, whereas the wish endpoints put a String
     * user id in the path.
     */
    @GET("goods/{goods_index}/products")
    fun getGoodsProducts(
        @Path("goods_index") goodsIndex: Int,
        @Query("user_index") userId: Int
    ): Single<List<GoodsProductDto>>

    @GET("goods/trends")
    fun getGoodsTrends(
    ): Single<ApplyResponse<GoodsTrendsDto>>

    @GET("samples/component")
    fun getSampleComponent(
    ): Single<ApplyResponse<SampleComponentDto<SampleComponentDetail>>>

    @GET("target-sale-event/eligibility")
    suspend fun getTargetSaleEventEligibility(
    ): ApplyResponse<TargetSaleEligibilityDto>

    @GET("target-sale-event/notice")
    suspend fun getTargetSaleEventNotice(@Query("sale_goods_id") goodsId: Int)
    : ApplyResponse<TargetSaleEventNoticeDto>

    /**
     * Failures come back typed as CouponDownloadError inside ApiResult, not inside an
     * ApplyResponse as with downloadCoupon on the same path.
     */
    @POST("coupons/{coupon_index}/download")
    suspend fun claimCoupon(
        @Path("coupon_index") couponIndex: Int,
    ): ApiResult<CouponDownloadResult, CouponDownloadError>

    @GET("benefits/coupons/summary")
    suspend fun getCouponSummary(): ApplyResponse<BenefitCouponDto>

    /**
     * userId is a String path segment, which Retrofit URL-encodes before substituting it.
     */
    @DELETE("users/{userId}/wishes/{wish_index}")
    fun deleteWish(
        @Path("userId") userId: String,
        @Path("wish_index") wishIndex: Int
    ): Single<WishResponse>

    /**
     * The response data is typed Any, so nothing in the body is read as a specific model.
     */
    @POST("samples/{goodsId}/surveys")
    fun postSampleSurvey(
        @Path("goodsId") goodsId: Int,
        @Body request: SampleSurveyRequest
    ): Single<ApplyResponse<Any>>

    @GET("goods/{goods_id}/maximum-benefits")
    fun getMaximumBenefits(
        @Path("goods_id") goodsId: Int
    ): Single<ApplyResponse<GoodsMaximumBenefitDto>>

    @GET("samples/extra-topics")
    fun getExtraTopics(
        @Query("has_catch_phrase") withCatchPhrase: Boolean,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<ApplyResponse<List<ExtraTopicDto>>>

    @GET("brand-halls/recommended")
    suspend fun getRecommendedBrandHalls(): ApplyResponse<BrandHallsDto>

    @GET("deal-events/popularity")
    fun getPopularity(
        @Query("exposure_path_code") path: String,
    ): Single<ApplyResponse<List<DealEventPopularityDto>>>

    @GET("sample-top-banners")
    fun getSampleTopBanners(): Single<ApplyResponse<List<SampleTopBannerDto>>>

    @GET("daily-sales/ai-picks")
    fun getAiPicks(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<ProductPage<List<DailySalesAiPickDto>, AiPickPageMeta>>

    /**
     * Its parameters match getDealEventPlannings, and only the calling style and the
     * ApiPageResponse wrapper differ.
     */
    @GET("deal-events/plannings")
    suspend fun getDealEventPlanningPage(
        @Query("random_seed") randomSeed: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): ApiPageResponse<List<DealEventPlanningDto>>

    @POST("users/{userId}/wishes")
    fun addWish(
        @Path("userId") userId: String,
        @Body wishGoodsRequest: WishGoodsRequest
    ): Single<WishResponse>

    /**
     * limit comes before offset here, unlike the other paged calls, so positional callers must
     * keep this order. min_price and max_price are omitted when null.
     */
    @GET("search/goods")
    fun searchGoods(
        @Query("query") query: String,
        @Query("order") order: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("filter") filter: String,
        @Query("min_price") minPrice: Int?,
        @Query("max_price") maxPrice: Int?
    ): Single<ProductPage<List<app.product.SearchGoodsDto>, SearchResponseDto>>

    @GET("badges")
    suspend fun getBadges(): ApplyResponse<List<BadgeDto>>

    /**
     * The response type is referenced by its full name from the dto package rather than imported.
     */
    @GET("users/me/my-page")
    suspend fun getMyPageInfo(): ApplyResponse<dto.CommerceMyPageDto>
}
