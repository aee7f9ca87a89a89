/*
 * Declares the app's HTTP API as a Retrofit interface. Each method's annotation gives the verb and
 * a path relative to the Retrofit base URL, and its parameters fill path placeholders, query
 * strings, headers or the request body. Calls come in three shapes: RxJava Single or Completable
 * methods, which send nothing until subscribed; suspend methods, which send when a coroutine calls
 * them; and a few that hand back a raw ResponseBody or Response. Several paths are declared more
 * than once with a different call style, header, parameter set or result model, and the interface
 * keeps no state or required call order of its own.
 */
package app.api

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

import app.accuse.AccuseOptionDto
import app.award.AwardDetailDto
import app.award.AwardDto
import app.award.AwardHomeDto
import app.award.AwardProductDto
import app.award.AwardProductRankingDto
import app.award.AwardProductsDto
import app.award.AwardYearDto
import app.banner.HomeRollingBannerDto
import app.banner.ShoppingRollingBannerDto
import app.block.BlockUser
import app.brand.BrandSearchDto
import app.brand.FavoriteBrandDeleteRequest
import app.brand.FavoriteBrandDto
import app.brand.IdentityStatusDto
import app.categories.CategoryDto
import app.categories.CategoryResponse
import app.categories.UserBlockRequest
import app.category.CategoryItemDto
import app.category.NavigationDto
import app.category.ProductAttributeDto
import app.commerce.DeliveryAddress
import app.commerce.FirstPurchaseInfo
import app.commerce.PointResponse
import app.commerce.ProductBuyableDto
import app.commerce.ResponseWrapper
import app.commerce.SaleGoodDto
import app.commerce.ShopMdPickDto
import app.compare.CompareFoodDto
import app.compare.CompareProductDto
import app.dto.BestPigmentProductDto
import app.dto.BrandDetailDto
import app.dto.MaterialDto
import app.dto.OtherColorDto
import app.dto.PigmentCategoryDto
import app.dto.PigmentImageSummaryDto
import app.dto.PigmentReviewDto
import app.dto.ProductEffectDto
import app.dto.ProductGoodsPairDto
import app.dto.SimilarPigmentProductResponseDto
import app.dto2.CommentDto
import app.dto2.CommentRequestDto
import app.dto2.MyPageDto
import app.dto2.OtherUser
import app.dto2.ReviewCommentDto
import app.ingredient.IngredientHistoryDto
import app.ingredient.IngredientRequest
import app.ingredient.ProductIngredientInfoDto
import app.ingredient.SimilarIngredientDto
import app.ingredient.SimilarIngredientHintDto
import app.makeup.PigmentReviewRequestDto
import app.makeup.PigmentReviewStatsDto
import app.makeuplab.MakeupLabProductDetailDto
import app.makeuplab.MakeupLabProductDto
import app.makeuplab.MakeupLabSearchDto
import app.makeuplab.MakeupLabShadeDto
import app.makeuptab.MakeupCategoryDto
import app.makeuptab.MakeupPageDto
import app.makeuptab.NewArrivalsDto
import app.mypage.BenefitPointDto
import app.mypage.ChangePasswordRequest
import app.mypage.CouponBannerDto
import app.mypage.FollowUserRequest
import app.mypage.IngredientFolderDto
import app.mypage.IngredientFolderItemDto
import app.mypage.IngredientFolderRequest
import app.mypage.IngredientFolderResponse
import app.mypage.PointPresetResponse
import app.mypage.ProductFolderDto
import app.mypage.ProductFolderResponse
import app.mypage.ProductFolderUpdateRequest
import app.mypage.ProductFolderUpdateResponse
import app.mypage.PushSubscriptionRequest
import app.mypage.UserInfo
import app.mypage.UserInfoPatchRequest
import app.mypage.UserInfoUpdateRequest
import app.mypage.UserStatsDto
import ua.ApiPageResponse
import ua.ApiResult
import ua.ApplyResponse
import ua.ProductPage
import app.pigment.FeaturedProductDto
import app.pigment.GiveawayRecordRequest
import app.pigment.GiveawayRecordResponse
import app.pigment.PigmentImageUploadResponse
import app.pigment.PigmentReviewRequestDetailDto
import app.pigment.PigmentWriteGuideDto
import app.pigment.PromotionTextsDto
import app.pigment.SkinToneGuideResponse
import app.pigment.UploadUserValidateRemoteResponse
import app.peervote.candidate.PeerVoteCandidateDto
import app.peervote.candidate.PeerVoteCategoryDto
import app.peervote.PeerVoteGroupDto
import app.peervote.PeerVoteMeDto
import app.peervote.PeerVoteRankingDto
import app.peervote.PeerVoteRequest
import app.presigned.PresignedUrlRequest
import app.product.IngredientFavoriteDto
import app.product.IngredientSearchHint
import app.product.KeywordProductDto
import app.product.KeywordSearchDto
import app.product.MdPickDto
import benefit.Banner
import benefit.BannerPosition
import app.product.PredictionDto
import app.product.ProductDto
import app.product.ProductHistoryDto
import app.product.ProductPageInfo
import app.product.ProductSearchKeywordRequest
import app.product.ProductTextSearchDto
import app.product.RecommendProductDto
import app.product.ReviewCountDto
import app.product.ReviewFilterDto
import app.product.SearchCountDto
import app.product.SearchPageInfo
import app.product.SearchResultDto
import app.product.SearchReviewDto
import app.product.SearchReviewPageInfo
import app.product.SearchTextMetaDto
import app.product.SearchTextResultDto
import app.productlist.ProductListItemDto
import app.ranking.RankingAdProductDto
import app.ranking.RankingBrandDto
import app.ranking.RankingCategoryMetaDto
import app.ranking.RankingDetailDto
import app.ranking.RankingDto
import app.ranking.RankingResponseDto
import app.recommend.RecommendationDto
import app.recommend.RecommendationPageInfo
import app.report.ReportRequest
import app.reviewtopic.ReviewTopicFilterDto
import app.reviewtopic.ReviewTopicSetDto
import app.review.ReviewCheckRequest
import app.review.ReviewDetailDto
import app.review.ReviewDto
import app.review.ReviewGuideDto
import app.review.ReviewImageDto
import app.review.ReviewRequestDto
import app.review.ReviewResponseDto
import app.review.ReviewStatsDto
import app.review.ReviewStatusDto
import app.review.ReviewTopicDto
import app.status.BabyCheckDto
import app.status.LandingStatusDto
import app.status.LicenseDto
import app.status.ShortcutDto
import app.status.StatusCountsDto
import app.support.FaqDto
import app.user.AddProductsToFolderRequest
import app.user.AddPushSubscriptionRequest
import app.user.CategoryOption
import app.user.CreateProductFolderRequest
import app.user.FolderProductDto
import app.user.FollowingUserDto
import app.user.FragmentComponentBase
import app.user.LeaveAccountRequest
import app.user.MarketingStatusDto
import app.user.NewsDto
import app.user.ProductRequestValidateRequest
import app.user.ProductRequestValidateResult
import app.user.ProfileInfoDto
import app.user.ProfilePhotoResponse
import app.user.ProfilePhotoUpdateRequest
import app.user.PushSubscriptionDto
import app.user.RemoveProductsRequest
import app.user.RequestedProductDto
import app.user.SubmitResult
import app.user.UserPushSubscriptionsDto
import app.signup.EmailValidationError
import app.signup.EmailValidationResult
import app.signup.SignUpRequest
import app.signup.SignUpResponse
import app.signup.UserProfile
import app.auth.EmailChangeResult
import app.auth.NicknameCheckRequest
import app.auth.PwResetRequest
import app.auth.SignInRequest
import app.auth.SignInResponse
import app.auth.UserCheckResult
import app.hwahaeplus.BeautyOnDto
import app.hwahaeplus.BeautyOnLikeResultDto
import app.hwahaeplus.BeautyOnScrapResultDto
import app.hwahaeplus.ContentItem
import app.hwahaeplus.EditorSubscribeRequest
import app.hwahaeplus.ValrazoPlusBannerDto
import app.hwahaeplus.ValrazoPlusCollectionsDto
import app.hwahaeplus.ValrazoPlusContentDto
import app.hwahaeplus.ValrazoPlusContentsItemDto
import app.protocol.dailyusers.AdProductRecommendResponse
import app.protocol.dailyusers.CreateSaleRequest
import app.protocol.dailyusers.ProductConvertResponse
import app.protocol.dailyusers.ProductCorrectionRequest
import app.protocol.dailyusers.ProductDetailResponse
import app.protocol.dailyusers.ProductDetailV1Response
import app.protocol.dailyusers.ProductRequestUpdate
import protocol.dailyusers.ProductTopic
import app.protocol.dailyusers.RelatedProductsResponse
import app.protocol.dailyusers.SaleRequestDto
import app.protocol.dailyusers.UpdateSaleRequest
import app.reward.PointRequest
import ad.event.dto.ApplyEventRequest
import ad.event.dto.BenefitEventCategoryDto
import ad.event.dto.BenefitEventDto
import ad.event.dto.CommentResponseDto
import ad.event.dto.EventAllCheckedResponse
import ad.event.dto.EventApplyStatusDto
import ad.event.dto.EventCategoryDto
import ad.event.dto.EventEntry
import ad.event.dto.EventItemWrapper
import ad.event.dto.EventLogRequest
import ad.event.dto.EventParticipation
import ad.event.dto.RecommendationBenefitDto
import ad.event.dto.SuccessResponse
import ad.event.dto.WishRequest
import ad.event.dto.WishResult
import kr.co.dralero.valrazo.data.auth.ChangeLoginTypeEmailError
import kr.co.dralero.valrazo.data.auth.ChangeLoginTypeEmailRequest
import kr.co.dralero.valrazo.data.auth.ChangeLoginTypeEmailResult
import kr.co.dralero.valrazo.data.auth.LoginLogRequest
import kr.co.dralero.valrazo.data.hwahaeplus.model.Editor
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.data.user.ProductHistoryDeleteRequest
import kr.co.dralero.valrazo.data.user.ProductHistoryRequest

/**
 * Retrofit builds the implementation as a runtime proxy, and it checks each method's annotations
 * and types the first time that method is invoked. A bad declaration therefore fails at that first
 * call, not when the code is compiled.
 */
interface ApiService {
    // 인증
    @POST("auth/signin")
    fun signIn(@Body request: SignInRequest): Single<ApplyResponse<SignInResponse>>

    /**
     * The SignUpRequest body is serialized by the converter registered on Retrofit. Because the
     * Single's type is the body model and not Response, the standard RxJava adapter turns a
     * non-2xx status into an error signal instead of a success.
     */
    @POST("auth/signup")
    fun signUp(@Body userInfo: SignUpRequest): Single<ApplyResponse<SignUpResponse>>

    /**
     * Unlike the Single-based auth calls around it, this one suspends and returns an ApiResult
     * typed with both a result model and an error model. How a failed response maps onto
     * ChangeLoginTypeEmailError is decided by the call adapter that handles ApiResult.
     */
    @POST("auth/send-change-login-type-email")
    suspend fun sendChangeLoginTypeEmail(
        @Body request: ChangeLoginTypeEmailRequest,
    ): ApiResult<ChangeLoginTypeEmailResult, ChangeLoginTypeEmailError>

    /**
     * The address goes out as a query value, so Retrofit percent-encodes it. For example, an
     * at-sign becomes %40 in email=.... The same ApiResult pairing as sendChangeLoginTypeEmail is
     * used here, wrapped in a Single.
     */
    @GET("auth/email-validation-check")
    fun validateEmail(@Query("email") email: String): Single<ApiResult<EmailValidationResult, EmailValidationError>>

    /**
     * Returns UserCheckResult without the ApplyResponse wrapper, so the converter must read the
     * response body straight into that model.
     */
    @POST("users/nickname_check")
    fun checkNickname(@Body request: NicknameCheckRequest): Single<UserCheckResult>

    /**
     * Account removal is a POST with a LeaveAccountRequest body. The Unit type argument means no
     * payload is read from inside the ApplyResponse.
     */
    @POST("auth/leave")
    fun leaveAccount(@Body request: LeaveAccountRequest): Single<ApplyResponse<Unit>>

    /**
     * Only asks the server to send a reset email; the result comes back as EmailChangeResult
     * inside ApplyResponse.
     */
    @POST("auth/pw-reset-email-send")
    fun requestPasswordReset(@Body request: PwResetRequest): Single<ApplyResponse<EmailChangeResult>>

    /**
     * Being a suspend function that returns the body type, a non-2xx status is thrown as an
     * HttpException at the call site rather than returned as a value.
     */
    @PATCH("users/me/password")
    suspend fun changePassword(@Body body: ChangePasswordRequest): ApplyResponse<Void>

    /**
     * Read-only status lookup for the signed-in user; it takes no parameters, so the request
     * identifies the user only through whatever headers the HTTP client adds.
     */
    @GET("users/me/identity/status")
    fun getIdentityStatus(): Single<ApplyResponse<IdentityStatusDto>>

    // 유저 정보
    @GET("users/nickname")
    fun getNickname(): Single<UserProfile>

    /**
     * Same GET users/me/info endpoint as getMyInfo just below. This variant suspends and returns
     * the ApplyResponse directly, while the other wraps the same type in a Single.
     */
    @GET("users/me/info")
    suspend fun getMyInfoResult(): ApplyResponse<UserInfo>

    /**
     * RxJava twin of getMyInfoResult. No request is made until something subscribes, and each new
     * subscription sends a fresh request.
     */
    @GET("users/me/info")
    fun getMyInfo(): Single<ApplyResponse<UserInfo>>

    /**
     * This method sends PATCH, while patchMyInfo below sends PUT to the same path. The two take
     * different request models, and both return the resulting UserInfo.
     */
    @PATCH("users/me/info")
    fun updateMyInfo(@Body request: UserInfoUpdateRequest): Single<ApplyResponse<UserInfo>>

    /**
     * PUT to users/me/info with a UserInfoPatchRequest body. See updateMyInfo for the PATCH
     * variant on the same path.
     */
    @PUT("users/me/info")
    fun patchMyInfo(@Body body: UserInfoPatchRequest): Single<ApplyResponse<UserInfo>>

    /**
     * PATCH on the photos sub-resource. deleteProfilePhotos sends DELETE to the same path.
     */
    @PATCH("users/me/info/photos")
    fun updateProfilePhotos(@Body body: ProfilePhotoUpdateRequest): Single<ApplyResponse<ProfilePhotoResponse>>

    /**
     * Returns a list of ProfileInfoDto entries in one response, without paging parameters.
     */
    @GET("users/profile-info")
    fun getProfileInfo(): Single<ApplyResponse<List<ProfileInfoDto>>>

    /**
     * Hits users/me rather than users/me/info, yet parses into the same UserInfo model as
     * getMyInfoResult.
     */
    @GET("users/me")
    suspend fun getMe(): ApplyResponse<UserInfo>


    // 리뷰 API
    @GET("reviews/guide")
    suspend fun getReviewGuide(
        @Query("encrypted_product_id") encProductId: String?
    ): ApplyResponse<ReviewGuideDto>

    /**
     * The {encrypted_product_id} segment is filled from productId. Each nullable filter is left
     * out of the query string when null, so passing only ageGroup and gender sends just
     * age_group=...&gender=....
     */
    @GET("products/{encrypted_product_id}/reviews/stats")
    suspend fun getProductReviewStats(
        @Path("encrypted_product_id") productId: String,
        @Query("skin_type") skinType: String?,
        @Query("skin_trouble") skinTrouble: Int?,
        @Query("age_group") ageGroup: String?,
        @Query("gender") gender: String?
    ): ApplyResponse<ReviewStatsDto>

    /**
     * Sends the version=1 Accept header. Query parameters follow declaration order and nulls are
     * skipped. For example, offset 20, limit 20 and everything else null yields
     * reviews?offset=20&limit=20, and isValidReview true adds is_valid_review=true.
     */
    @GET("products/{encrypted_product_id}/reviews")
    @Headers("Accept: application/json;version=1")
    suspend fun getProductReviews(
        @Path("encrypted_product_id") productId: String,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("order") order: String?,
        @Query("skin_type") skinType: String?,
        @Query("skin_trouble") skinTrouble: Int?,
        @Query("age_group") ageGroup: String?,
        @Query("gender") gender: String?,
        @Query("rating") rating: Int?,
        @Query("is_valid_review") isValidReview: Boolean?
    ): ApplyResponse<List<ReviewDto>>

    /**
     * Pages comments by offset alone; no limit parameter is sent with this request.
     */
    @GET("reviews/{review_id}/comments")
    fun getReviewComments(
        @Path("review_id") reviewId: Int,
        @Query("offset") offset: Int
    ): Single<ApplyResponse<List<ReviewCommentDto>>>

    /**
     * The comment text travels as a CommentRequestDto body. The same request type is reused for
     * event and beautyon comments below.
     */
    @POST("reviews/{review_id}/comments")
    fun addReviewComment(
        @Path("review_id") reviewId: Int,
        @Body request: CommentRequestDto
    ): Single<ApplyResponse<CommentResponseDto>>

    @DELETE("reviews/{review_id}/comments/{review_comment_id}")
    fun deleteReviewComment(
        @Path("review_id") reviewId: Int,
        @Path("review_comment_id") commentId: Int
    ): Single<ApplyResponse<Unit>>

    /**
     * POSTs a ReportRequest body to the comment's report sub-path. ApplyResponse<Unit> means no
     * payload is read from the response.
     */
    @POST("reviews/{review_id}/comments/{comment_id}/report")
    fun reportReviewComment(
        @Path("review_id") reviewId: Int,
        @Path("comment_id") commentId: Int,
        @Body request: ReportRequest
    ): Single<ApplyResponse<Unit>>
    
    /**
     * No return type is declared, so the function returns Unit. The response body is discarded, a
     * normal return means a 2xx status, and anything else is thrown.
     */
    @POST("reviews/{review_id}/scrap")
    suspend fun scrapReview(
        @Path("review_id") reviewId: Int
    )
    
    /**
     * Undoes scrapReview through DELETE on the same path, with the same Unit-return and
     * throw-on-failure behaviour.
     */
    @DELETE("reviews/{review_id}/scrap")
    suspend fun unscrapReview(
        @Path("review_id") reviewId: Int
    )

    /**
     * 리뷰 작성
     * POST /reviews
     */
    @POST("reviews")
    suspend fun createReview(@Body body: ReviewRequestDto): ApplyResponse<ReviewResponseDto>

    /**
     * 리뷰 수정
     * PATCH /reviews/{review_id}
     */
    @PATCH("reviews/{review_id}")
    suspend fun updateReview(
        @Body body: ReviewRequestDto,
        @Path("review_id") reviewId: Int
    ): ApplyResponse<ReviewResponseDto>

    /**
     * 리뷰 상세 조회 (v1)
     * GET /reviews/{review_id}
     */
    @GET("reviews/{review_id}")
    @Headers("Accept: application/json;version=1")
    suspend fun getReview(
        @Path("review_id") reviewId: Int
    ): ApplyResponse<ReviewDetailDto>

    /**
     * 리뷰 삭제
     * DELETE /reviews/{review_id}
     */
    @DELETE("reviews/{review_id}")
    suspend fun deleteReview(
        @Path("review_id") reviewId: Int
    ): ApplyResponse<Void>

    /**
     * Same ReportRequest body as reportReviewComment, addressed at the review itself rather than
     * one of its comments.
     */
    @POST("reviews/{review_id}/report")
    fun reportReview(
        @Path("review_id") reviewId: Int,
        @Body request: ReportRequest
    ): Single<ApplyResponse<Unit>>

    /**
     * Only productAttributeId can be omitted. limit, offset, categoryId and ordering are non-null
     * and appear in every request.
     */
    @GET("review-topic/review-topic-filters")
    fun getReviewTopicFilters(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("category_id") categoryId: Int,
        @Query("ordering") ordering: String,
        @Query("product_attribute_id") productAttributeId: Int?
    ): Single<ApplyResponse<List<ReviewTopicFilterDto>>>

    /**
     * date is sent as the caller's string, percent-encoded but otherwise unchanged. skin_type,
     * age_group and product_attribute_id are dropped from the query when null.
     */
    @GET("review-topic/review-topic-sets")
    fun getReviewTopicSets(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("category_id") categoryId: Int,
        @Query("date") date: String,
        @Query("skin_type") skinType: String?,
        @Query("age_group") ageGroup: Int?,
        @Query("product_attribute_id") productAttributeId: Int?
    ): Single<ApplyResponse<List<ReviewTopicSetDto>>>

    /**
     * The topic detail id is a String here, placed into the path segment with percent-encoding
     * applied to any reserved characters.
     */
    @GET("review-topic/product-topic-details/{product_topic_detail_id}/reviews")
    fun getProductTopicReviews(
        @Path("product_topic_detail_id") productTopicDetailId: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("ordering") ordering: String
    ): Single<ApplyResponse<List<ReviewTopicDto>>>

    // ===== 리뷰 검색/작성 =====
    /**
     * 리뷰 작성 여부 판단
     * POST /reviews/check
     */
    @POST("reviews/check")
    suspend fun checkReview(@Body body: ReviewCheckRequest)

    // ===== 마이페이지 리뷰 =====
    /**
     * 내 스크랩 리뷰 목록 조회
     * GET /users/me/scrap/reviews
     */
    @GET("users/me/scrap/reviews")
    suspend fun getScrapedReviews(
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): ApplyResponse<List<ReviewDto>>

    /**
     * Another user's reviews, requested with the version=1 Accept header. offset and limit are
     * omitted when null, leaving paging to the server.
     */
    @GET("users/{user_id}/reviews")
    @Headers("Accept: application/json;version=1")
    suspend fun getUserReviews(
        @Path("user_id") userId: Int,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): ApplyResponse<List<ReviewDto>>


    /**
     * Parameterless summary for the signed-in user's own reviews, parsed into ReviewStatusDto.
     */
    @GET("users/me/reviews/status")
    suspend fun getReviewStatus(): ApplyResponse<ReviewStatusDto>
    /**
     * order is mandatory, while type, limit and disable_review_lock are optional. A Boolean query
     * value is written with toString(), so true goes out as disable_review_lock=true.
     */
    @GET("products/{encrypted_product_id}/reviews/images")
    @Headers("Accept: application/json;version=1")
    suspend fun getReviewImages(
        @Path("encrypted_product_id") encryptedProductId: String,
        @Query("order") order: String,
        @Query("type") type: String?,
        @Query("limit") limit: Int?,
        @Query("disable_review_lock") disableReviewLock: Boolean?
    ): ApplyResponse<List<ReviewImageDto>>

    // 제품 추천/조회
    @GET("products/{encrypted_product_id}")
    fun getProductDetailInfo(@Path("encrypted_product_id") encrypted: String): Single<ProductDetailResponse>

    /**
     * Same path as getProductDetailInfo just above. It differs by the version=1 Accept header, by
     * suspending, and by parsing into ApplyResponse<ProductDetailV1Response> instead of a bare
     * ProductDetailResponse.
     */
    @GET("products/{encrypted_product_id}")
    @Headers("Accept: application/json;version=1")
    suspend fun getProductDetailV1(@Path("encrypted_product_id") productId: String): ApplyResponse<ProductDetailV1Response>

    /**
     * The product can be named by numeric id, by encrypted id, or both. A null identifier is left
     * out, and if both are null the request carries no query at all.
     */
    @GET("products/similar-ingredient")
    fun getSimilarIngredient(
        @Query("product_id") productId: Int?,
        @Query("encrypted_product_id") encryptedProductId: String?
    ): Single<ApplyResponse<SimilarIngredientDto>>

    /**
     * Uses the numeric product id in the path, unlike the encrypted-id endpoints above.
     */
    @GET("products/{product_id}/ingredient-info")
    fun getProductIngredientInfo(@Path("product_id") productId: Int): Single<ApplyResponse<ProductIngredientInfoDto>>

    /**
     * Same numeric-id path shape as getProductIngredientInfo, returning a list of MaterialDto.
     */
    @GET("products/{product_id}/food-material-functional-info")
    fun getFoodMaterialFunctionalInfo(@Path("product_id") productId: Int): Single<ApplyResponse<List<MaterialDto>>>

    /**
     * Suspend counterpart in the same family of numeric-id product sub-resources.
     */
    @GET("products/{product_id}/effects")
    suspend fun getProductEffects(@Path("product_id") productId: Int): ApplyResponse<List<ProductEffectDto>>

    /**
     * Takes no input and returns the full hint list in one response.
     */
    @GET("products/similar-ingredient-hints")
    fun getSimilarIngredientHints(): Single<ApplyResponse<List<SimilarIngredientHintDto>>>

    /**
     * The {product_index} placeholder is filled from the parameter named productId. The body is
     * parsed straight into ProductBuyableDto, with no ApplyResponse wrapper.
     */
    @GET("products/{product_index}/buyable")
    fun getProductBuyable(@Path("product_index") productId: Int): Single<ProductBuyableDto>

    /**
     * Same list as the product-folder endpoints under users/me/favorite, but read from the
     * products/favorites path and returned as a Single.
     */
    @GET("products/favorites/folders")
    fun getFavoriteFolders(): Single<ApplyResponse<List<ProductFolderDto>>>

    /**
     * The correction details go in the body and the product id in the path. ApplyResponse<Void>
     * means no payload is expected.
     */
    @POST("products/{product_id}/corrections")
    suspend fun submitProductCorrection(
        @Path("product_id") productId: Int,
        @Body body: ProductCorrectionRequest
    ): ApplyResponse<Void>

    /**
     * Checks a product request before it is submitted. The verdict comes back as
     * ProductRequestValidateResult.
     */
    @POST("products/product-request-validate")
    fun validateProductRequest(@Body body: ProductRequestValidateRequest): Single<ApplyResponse<ProductRequestValidateResult>>

    /**
     * Suspend with no return type: the body is ignored, and only a non-2xx status surfaces, as a
     * thrown exception.
     */
    @POST("products/product-request-update")
    suspend fun updateProductRequest(@Body body: ProductRequestUpdate)

    /**
     * A List query repeats the key once per element. listOf(3, 7) becomes ?id=3&id=7, and an empty
     * list adds no id parameter at all.
     */
    @GET("products/foods/compare")
    fun getCompareFoods(@Query("id") productId: List<Int>): Single<ApplyResponse<List<CompareFoodDto>>>

    /**
     * The whole product set travels as one JSON string in the query. Braces, quotes and colons are
     * percent-encoded by Retrofit, and a long set makes a long URL.
     */
    @GET("products/compare")
    fun compareProducts(@Query("product_json") productJson: String): Single<List<CompareProductDto>>

    @POST("products/{product_id}/convert")
    suspend fun postProductConvert(
        @Path("product_id") productId: Int
    ): ApplyResponse<ProductConvertResponse>

    /**
     * The query key is camelCase testType, unlike the snake_case keys used by most endpoints. The
     * bare AdProductRecommendResponse is parsed without a wrapper.
     */
    @GET("products/{encrypted_product_id}/ad-product-recommend")
    fun getAdProductRecommend(
        @Path("encrypted_product_id") encryptedProductId: String,
        @Query("testType") testType: String
    ): Single<AdProductRecommendResponse>


    /**
     * review_topic_id repeats per element. For example, listOf(4, 9) sends
     * review_topic_id=4&review_topic_id=9, and an empty list omits it. Only product_attribute_id
     * is optional.
     */
    @GET("products")
    suspend fun getProducts(
        @Query("category_id") categoryId: Int,
        @Query("product_attribute_id") productAttributeId: Int?,
        @Query("review_topic_id") reviewTopicId: List<Int>,
        @Query("ordering") ordering: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): ApplyResponse<List<ProductListItemDto>>

    /**
     * Same products path as getProducts, filtered by ids and repeated per element. When a Kotlin
     * caller omits ordering, the default "product_id" is sent; Java callers must pass it
     * themselves.
     */
    @GET("products")
    suspend fun getProductsByIds(
        @Query("ids") ids: List<Int>,
        @Query("ordering") ordering: String = "product_id"
    ): ApplyResponse<List<ProductListItemDto>>

    /**
     * Addresses the topic by a UUID string rather than a numeric id. All three paging and ordering
     * values are dropped when null.
     */
    @GET("product-topics/{product_topic_uuid}/reviews")
    suspend fun getProductTopicReviewsByUuid(
        @Path("product_topic_uuid") uuid: String,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("order") order: String?
    ): ApplyResponse<List<ReviewDto>>

    /**
     * Every parameter is required here. getProductTopicDetails below adds skin and age filters and
     * returns the same ProductTopic list type.
     */
    @GET("products/{product_id}/product-topics")
    fun getProductTopics(
        @Path("product_id") productId: Int,
        @Query("ordering") ordering: String,
        @Query("is_positive") isPositive: Boolean,
        @Query("limit") limit: Int,
    ): Single<ApplyResponse<List<ProductTopic>>>

    /**
     * Like getProductTopics, but skin_type, skin_trouble and user_age_group are non-null, so each
     * request must supply a value for all three.
     */
    @GET("products/{product_id}/product-topic-details")
    fun getProductTopicDetails(
        @Path("product_id") productId: Int,
        @Query("ordering") ordering: String,
        @Query("is_positive") isPositive: Boolean,
        @Query("limit") limit: Int,
        @Query("skin_type") skinType: String,
        @Query("skin_trouble") skinTrouble: Int,
        @Query("user_age_group") userAgeGroup: Int,
    ): Single<ApplyResponse<List<ProductTopic>>>

    /**
     * Creates a sale request from the CreateSaleRequest body and returns the stored
     * SaleRequestDto.
     */
    @POST("products-sale-requests")
    fun createSaleRequest(@Body request: CreateSaleRequest): Single<ApplyResponse<SaleRequestDto>>

    /**
     * Called with no arguments, the defaults send only ?offset=0&limit=10. product_id and user_id
     * are added only when given, and passing null for offset or limit removes that key too.
     */
    @GET("products-sale-requests")
    fun getSaleRequests(
        @Query("product_id") productId: Int? = null,
        @Query("user_id") userId: Int? = null,
        @Query("offset") offset: Int? = 0,
        @Query("limit") limit: Int? = 10
    ): Single<ApplyResponse<List<SaleRequestDto>>>

    /**
     * PUT replaces the sale request named in the path with the UpdateSaleRequest body.
     */
    @PUT("products-sale-requests/{sale_request_id}")
    fun updateSaleRequest(
        @Path("sale_request_id") saleRequestId: Int,
        @Body body: UpdateSaleRequest
    ): Single<ApplyResponse<SaleRequestDto>>

    // 공통/카테고리
    @GET("common/categories/{category_id}/product-attributes")
    suspend fun getCategoryProductAttributes(
        @Path("category_id") categoryId: Int,
        @Query("is_visible") isVisible: Boolean
    ): ApplyResponse<List<ProductAttributeDto>>

    /**
     * POST without a body, where the preset id alone says which points to save. Retrofit sends an
     * empty request body.
     */
    @POST("common/point-preset/{point_preset_id}/save-point")
    fun savePointPreset(@Path("point_preset_id") pointPresetId: Int): Single<ApplyResponse<PointPresetResponse>>

    /**
     * Each filter is optional. Null lists are omitted, while non-null lists repeat their key per
     * element, e.g. included_ingredients=1&included_ingredients=2.
     */
    @GET("product-categories")
    fun getProductCategories(
        @Query("brand") brand: Int?,
        @Query("included_ingredients") includedIngredients: List<Int>?,
        @Query("excluded_ingredients") excludedIngredients: List<Int>?
    ): Single<ApplyResponse<List<CategoryDto>>>

    /**
     * Parameterless category tree fetch, parsed into a list of CategoryItemDto.
     */
    @GET("categories")
    suspend fun getCategories(): ApplyResponse<List<CategoryItemDto>>

    /**
     * Single ingredient by numeric id, wrapped in ApplyResponse.
     */
    @GET("ingredients/{ingredient_id}")
    fun getIngredientById(@Path("ingredient_id") ingredientId: Int): Single<ApplyResponse<Ingredient>>

    // search
    @GET("search")
    suspend fun search(@Query("query") query: String): ProductPage<SearchResultDto, SearchPageInfo>

    /**
     * query may be null, in which case only limit is sent. getKeywordSearch reads the same path
     * with a required query and no limit.
     */
    @GET("search/keywords")
    suspend fun getSearchKeywords(@Query("query") query: String?, @Query("limit") limit: Int): ApplyResponse<KeywordSearchDto>

    /**
     * Only a count is sent; the list returned is whatever the endpoint chooses to recommend.
     */
    @GET("search/recommend-products")
    suspend fun getRecommendedSearchProducts(
        @Query("limit") limit: Int
    ): ApplyResponse<List<RecommendProductDto>>

    /**
     * Result and paging metadata arrive together in a ProductPage of KeywordProductDto and
     * ProductPageInfo. A null query is omitted.
     */
    @GET("search/products/keyword")
    suspend fun searchKeywordProducts(
        @Query("query") query: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ProductPage<List<KeywordProductDto>, ProductPageInfo>

    /**
     * The filters map adds one key=value pair per entry between order and next_token. Retrofit
     * rejects a null key or value in a QueryMap, and nextToken is always sent, so the caller
     * supplies it even on the first page.
     */
    @GET("search/reviews")
    suspend fun searchReviews(
        @Query("query") query: String,
        @Query("order") order: String,
        @QueryMap filters: Map<String, String>,
        @Query("next_token") nextToken: String
    ): ProductPage<List<SearchReviewDto>, SearchReviewPageInfo>

    /**
     * Takes the same query and filter map as searchReviews, without order or token, and returns
     * only the count.
     */
    @GET("search/reviews/count")
    suspend fun getSearchReviewsCount(
        @Query("query") query: String,
        @QueryMap filters: Map<String, String>
    ): ApplyResponse<ReviewCountDto>

    /**
     * Lists the filter options available for a review search term, before any filter is applied.
     */
    @GET("search/reviews/filters")
    suspend fun getSearchReviewFilters(
        @Query("query") query: String
    ): ApplyResponse<ReviewFilterDto>

    
    // 상품/제품
    @GET("products/{product_id}/related-products")
    fun getRelatedProducts(@Path("product_id") productId: Int): Single<ApplyResponse<RelatedProductsResponse>>

    /**
     * Uses camelCase query keys. getEvents("u", 1) sends
     * ?userId=u&listType=1&categoryIndex=0&currentItemCount=0, and limit is appended only when
     * non-null. The result is a bare list, not ApplyResponse.
     */
    @GET("events")
    fun getEvents(
        @Query("userId") userId: String,
        @Query("listType") listType: Int,
        @Query("categoryIndex") categoryIndex: Int = 0,
        @Query("currentItemCount") currentItemCount: Int = 0,
        @Query("limit") limit: Int? = null
    ): Single<List<EventItemWrapper>>

    /**
     * viewCount is always sent as true or false. creative_id is added only when non-null.
     */
    @GET("events/{event_index}")
    fun getEvent(
        @Path("event_index") eventIndex: Int,
        @Query("userId") userId: String,
        @Query("viewCount") viewCount: Boolean,
        @Query("creative_id") creativeId: Int?
    ): Single<EventEntry>

    /**
     * Bare list of EventCategoryDto with no wrapper and no parameters.
     */
    @GET("events/categories")
    fun getEventCategories(): Single<List<EventCategoryDto>>

    /**
     * Event comment calls mirror the review comment calls above, with the event id in place of the
     * review id.
     */
    @DELETE("events/{event_id}/comments/{comment_id}")
    fun deleteEventComment(
        @Path("event_id") eventId: Int,
        @Path("comment_id") commentId: Int
    ): Single<ApplyResponse<Unit>>

    /**
     * Reuses CommentRequestDto; the created comment comes back as CommentDto.
     */
    @POST("events/{event_id}/comments")
    fun addEventComment(
        @Path("event_id") eventId: Int,
        @Body request: CommentRequestDto
    ): Single<ApplyResponse<CommentDto>>

    /**
     * Unlike getReviewComments, this call sends both offset and limit.
     */
    @GET("events/{event_id}/comments")
    fun getEventComments(
        @Path("event_id") eventId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<ApplyResponse<List<CommentDto>>>

    /**
     * Same ReportRequest body used for review and beautyon comments.
     */
    @POST("events/{event_id}/comments/{comment_id}/report")
    fun reportEventComment(
        @Path("event_id") eventId: Int,
        @Path("comment_id") commentId: Int,
        @Body request: ReportRequest
    ): Single<ApplyResponse<Unit>>

    /**
     * Ad event list under ad/event. Every query value is required, and the result is ApplyResponse
     * rather than the paged ApiPageResponse used by getFreeTrialEvents.
     */
    @GET("ad/event/events")
    suspend fun getAdEvents(
        @Query("target") target: String,
        @Query("category_id") categoryId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): ApplyResponse<List<BenefitEventDto>>

    @GET("ad/event/events/categories")
    suspend fun getAdEventCategories(): ApplyResponse<List<BenefitEventCategoryDto>>

    /**
     * random_seed is omitted when null. The response type is ApiPageResponse, unlike the sibling
     * event list calls.
     */
    @GET("ad/event/free-trial-events")
    suspend fun getFreeTrialEvents(
        @Query("target") target: String,
        @Query("category_id") categoryId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("random_seed") randomSeed: String?
    ): ApiPageResponse<List<BenefitEventDto>>

    @GET("ad/event/free-trial-events/categories")
    suspend fun getFreeTrialCategories(): ApplyResponse<List<BenefitEventCategoryDto>>

    /**
     * Same offset, limit and optional random_seed shape as getFreeTrialEvents, returning
     * ApiPageResponse of BenefitPointDto.
     */
    @GET("benefits/points")
    suspend fun getBenefitPoints(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("random_seed") randomSeed: String?
    ): ApiPageResponse<List<BenefitPointDto>>

    /**
     * Parameterless list of RecommendationBenefitDto.
     */
    @GET("benefits/recommendations")
    suspend fun getBenefitRecommendations(): ApplyResponse<List<RecommendationBenefitDto>>

    /**
     * Single banner object, not a list.
     */
    @GET("benefits/coupons/banner")
    suspend fun getCouponBanner(): ApplyResponse<CouponBannerDto>

    /**
     * Fire-and-record call: the EventLogRequest is the body, and ApplyResponse<Void> means nothing
     * is read back.
     */
    @POST("ad/event/event-logs/view")
    suspend fun logAdView(@Body body: EventLogRequest): ApplyResponse<Void>

    /**
     * userId is a String query value, unlike the numeric user ids in the block endpoints.
     */
    @GET("events/{event_index}/winners")
    fun getEventWinners(
        @Path("event_index") eventIndex: Int,
        @Query("userId") userId: String
    ): Single<EventParticipation>

    /**
     * application_id is sent as a query string. FirstPurchaseInfo is parsed without a wrapper.
     */
    @GET("events/first-purchase-info")
    fun getFirstPurchaseInfo(@Query("application_id") applicationId: String): Single<FirstPurchaseInfo>

    /**
     * Pages by currentItemCount and sends limit only when non-null. The bare list type matches
     * getEvents.
     */
    @GET("users/{user_id}/wishes/events")
    fun getWishEvents(
        @Path("user_id") userId: String,
        @Query("currentItemCount") currentItemCount: Int,
        @Query("limit") limit: Int?
    ): Single<List<EventItemWrapper>>

    /**
     * The wish is added through the WishRequest body, and WishResult reports the outcome.
     */
    @POST("users/{user_id}/wishes/events")
    fun addWishEvent(
        @Path("user_id") userId: String,
        @Body request: WishRequest
    ): Single<WishResult>

    /**
     * Removes the wish for one event index and returns the same WishResult type as addWishEvent.
     */
    @DELETE("users/{user_id}/wishes/events/{event_index}")
    fun deleteWishEvent(
        @Path("user_id") userId: String,
        @Path("event_index") eventIndex: Int
    ): Single<WishResult>

    /**
     * isWon is always sent, so each call asks for either won or not-won entries; there is no way
     * to request both at once.
     */
    @GET("users/{user_id}/applies/events")
    fun getUserApplies(
        @Path("user_id") userId: String,
        @Query("isWon") isWon: Boolean,
        @Query("currentItemCount") currentItemCount: Int,
        @Query("limit") limit: Int?
    ): Single<List<EventItemWrapper>>

    /**
     * The application details go in the body, and SuccessResponse is parsed without ApplyResponse.
     */
    @POST("users/{user_id}/applies/events")
    fun applyEvent(
        @Path("user_id") userId: String,
        @Body request: ApplyEventRequest
    ): Single<SuccessResponse>

    /**
     * Returns Completable, which completes on a 2xx status without reading any body and signals an
     * error otherwise.
     */
    @DELETE("users/{user_id}/applies/events/{event_index}")
    fun deleteEventApply(
        @Path("user_id") userId: String,
        @Path("event_index") eventIndex: Int
    ): Completable

    /**
     * Looks up one application by user and event index, parsed into EventApplyStatusDto.
     */
    @GET("users/{user_id}/applies/events/{event_index}")
    fun getUserAppliedEvent(
        @Path("user_id") userId: String,
        @Path("event_index") eventIndex: Int
    ): Single<EventApplyStatusDto>

    // 랭킹
    @GET("rankings")
    fun getRankings(): Single<ApplyResponse<List<RankingDto>>>

    /**
     * One ranking by id. getRankingDetails pages its entries separately.
     */
    @GET("rankings/{ranking_id}")
    fun getRanking(@Path("ranking_id") rankingId: Int): Single<ApplyResponse<RankingResponseDto>>

    /**
     * Page-based rather than offset-based. brand_id is left out unless a brand is given, so
     * getRankingDetails(5, 1, 20) sends page=1&page_size=20.
     */
    @GET("rankings/{ranking_id}/details")
    fun getRankingDetails(
        @Path("ranking_id") rankingId: Int,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("brand_id") brandId: Int? = null
    ): Single<ApplyResponse<RankingDetailDto>>

    /**
     * Returns the single ad product attached to a ranking.
     */
    @GET("rankings/{ranking_id}/ad-product")
    fun getRankingAdProduct(@Path("ranking_id") rankingId: Int): Single<ApplyResponse<RankingAdProductDto>>

    /**
     * Suspend lookup of category metadata for rankings, returned as a list.
     */
    @GET("rankings/category-meta")
    suspend fun getRankingCategoryMeta(): ApplyResponse<List<RankingCategoryMetaDto>>

    /**
     * keyword is non-null, so an empty string is still sent as keyword= rather than being dropped.
     */
    @GET("rankings/brands")
    fun getRankingBrands(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("keyword") keyword: String
    ): Single<ApplyResponse<List<RankingBrandDto>>>

    /**
     * Reuses RankingDetailDto with only a limit, and no page or brand parameters.
     */
    @GET("rankings/age/details")
    suspend fun getRankingAgeDetails(@Query("limit") limit: Int): ApplyResponse<RankingDetailDto>

    // 커뮤니티(뷰티온)
    @POST("beautyon/{beautyon_id}/scrap")
    fun scrapBeautyOn(@Path("beautyon_id") beautyOnId: Int): Single<ApplyResponse<Unit>>

    /**
     * Scrap state uses one path for three verbs: POST here adds, GET reads, and DELETE removes.
     */
    @GET("beautyon/{beautyon_id}/scrap")
    fun getBeautyOnScrap(@Path("beautyon_id") beautyOnId: Int): Single<ApplyResponse<BeautyOnScrapResultDto>>

    /**
     * DELETE counterpart of scrapBeautyOn on the same path.
     */
    @DELETE("beautyon/{beautyon_id}/scrap")
    fun deleteBeautyOnScrap(@Path("beautyon_id") beautyOnId: Int): Single<ApplyResponse<Unit>>

    

    /**
     * Likes follow the same POST, GET and DELETE pattern on the like sub-path.
     */
    @POST("beautyon/{beautyon_id}/like")
    fun likeBeautyOn(@Path("beautyon_id") beautyOnId: Int): Single<ApplyResponse<Unit>>

    /**
     * Reads the like state as BeautyOnLikeResultDto.
     */
    @GET("beautyon/{beautyon_id}/like")
    fun getBeautyOnLike(@Path("beautyon_id") beautyOnId: Int): Single<ApplyResponse<BeautyOnLikeResultDto>>

    /**
     * DELETE on the like path removes the like.
     */
    @DELETE("beautyon/{beautyon_id}/like")
    fun unlikeBeautyOn(@Path("beautyon_id") beautyOnId: Int): Single<ApplyResponse<Unit>>

    /**
     * This path uses the placeholder {id}, while the report and delete calls use {beautyon_id}.
     * Both bind from the parameter named beautyOnId or commentId in their own method.
     */
    @GET("beautyon/{id}/comments")
    suspend fun getBeautyOnComments(
        @Path("id") beautyOnId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ApplyResponse<List<CommentDto>>

    /**
     * Suspend form of comment creation. The created comment is returned as CommentDto.
     */
    @POST("beautyon/{id}/comments")
    suspend fun addBeautyOnComment(
        @Path("id") beautyOnId: Int,
        @Body body: CommentRequestDto
    ): ApplyResponse<CommentDto>

    /**
     * Suspend report call. ApplyResponse<Void> reads no payload.
     */
    @POST("beautyon/{beautyon_id}/comments/{comment_id}/report")
    suspend fun reportBeautyOnComment(
        @Path("beautyon_id") beautyOnId: Int,
        @Path("comment_id") commentId: Int,
        @Body body: ReportRequest
    ): ApplyResponse<Void>

    /**
     * Removes one comment; the result type here is ApplyResponse<Unit> rather than Void.
     */
    @DELETE("beautyon/{beautyon_id}/comments/{comment_id}")
    suspend fun deleteBeautyOnComment(
        @Path("beautyon_id") beautyOnId: Int,
        @Path("comment_id") commentId: Int
    ): ApplyResponse<Unit>

    /**
     * POST without a body; Retrofit sends an empty body.
     */
    @POST("beautyon/{beautyon_id}/read")
    suspend fun markBeautyOnRead(
        @Path("beautyon_id") id: Int
    ): ApplyResponse<Void>

    /**
     * The signed-in user's scrapped beautyon items, returned in one list.
     */
    @GET("users/me/scrap/beautyon")
    fun getBeautyOnScraps(): Single<ApplyResponse<List<BeautyOnDto>>>

    // 에디터 콘텐츠
    @GET("contents/hwahaeplus/banners")
    fun getValrazoPlusBanners(): Single<List<ValrazoPlusBannerDto>>

    /**
     * Bare ValrazoPlusCollectionsDto with no wrapper and no parameters.
     */
    @GET("hwahaeplus/collections")
    fun getValrazoPlusCollections(): Single<ValrazoPlusCollectionsDto>

    /**
     * currentItemCount is always sent. themeIndex and editorIndex default to null and are omitted
     * unless given, so getValrazoPlusContents(0) sends only currentItemCount=0.
     */
    @GET("hwahaeplus/contents")
    fun getValrazoPlusContents(
        @Query("currentItemCount") currentItemCount: Int,
        @Query("themeIndex") themeIndex: Int? = null,
        @Query("editorIndex") editorIndex: Int? = null
    ): Single<List<ValrazoPlusContentsItemDto>>

    /**
     * One content item by index, parsed without a wrapper.
     */
    @GET("hwahaeplus/contents/{content_index}")
    fun getValrazoPlusContent(@Path("content_index") contentIndex: Int): Single<ValrazoPlusContentDto>

    /**
     * The editor index goes in the path and the subscription choice in the EditorSubscribeRequest
     * body.
     */
    @POST("hwahaeplus/editors/{editor_index}/subscribe")
    fun subscribeEditor(
        @Path("editor_index") editorIndex: Int,
        @Body body: EditorSubscribeRequest
    ): Single<SuccessResponse>

    /**
     * Bare list of Editor models for the given user id string.
     */
    @GET("users/{user_id}/subscribing/editors")
    fun getSubscribedEditors(@Path("user_id") userId: String): Single<List<Editor>>

    // H+ 메인
    @GET("contents/home/hwahaeplus")
    fun getValrazoPlusHome2(@Query("userId") userId: String): Single<List<ContentItem>>

    // 메인 화면
    @GET("navigations")
    suspend fun getNavigations(): ApplyResponse<List<NavigationDto>>

    /**
     * type is required and chooses which shortcut set is returned.
     */
    @GET("shortcuts")
    suspend fun getShortcuts(@Query("type") type: String): ApplyResponse<List<ShortcutDto>>

    /**
     * Parameterless landing status, suspend style.
     */
    @GET("status/landing")
    suspend fun getLandingStatus(): ApplyResponse<LandingStatusDto>

    /**
     * Rolling banners for the home screen, wrapped in ApplyResponse.
     */
    @GET("ad/display-ad/main-rolling-banner")
    fun getMainRollingBanners(): Single<ApplyResponse<List<HomeRollingBannerDto>>>


    /**
     * One object describing the makeup tab page.
     */
    @GET("makeup/tabs/makeup/page")
    fun getMakeupPage(): Single<ApplyResponse<MakeupPageDto>>

    /**
     * Same GET makeup/product-categories path as getRankingCategories below, called without query
     * parameters.
     */
    @GET("makeup/product-categories")
    fun getMakeupCategories(): Single<ApplyResponse<List<MakeupCategoryDto>>>

    /**
     * Adds ranking_english_name and skin_tone to the same path as getMakeupCategories. Both values
     * are required and parse into the same MakeupCategoryDto list.
     */
    @GET("makeup/product-categories")
    fun getRankingCategories(
        @Query("ranking_english_name") rankingEnglishName: String,
        @Query("skin_tone") skinTone: Int
    ): Single<ApplyResponse<List<MakeupCategoryDto>>>

    /**
     * Single NewArrivalsDto object, not a list.
     */
    @GET("makeup/collections/new-arrivals")
    fun getNewArrivals(): Single<ApplyResponse<NewArrivalsDto>>

    // 메이크업랩
    @POST("makeup/makeuplab/views")
    fun postMakeupLabViews(): Single<ApplyResponse<Unit>>

    /**
     * Parameterless list of MakeupLabSearchDto.
     */
    @GET("makeup/makeuplab/most-viewed-products")
    fun getMakeupLabMostViewed(): Single<ApplyResponse<List<MakeupLabSearchDto>>>

    /**
     * Every value is required, so an empty query is still sent as query=.
     */
    @GET("makeup/makeuplab/search")
    fun searchMakeupLab(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("query") query: String
    ): Single<ApplyResponse<List<MakeupLabSearchDto>>>

    /**
     * Makeup lab detail by numeric product id.
     */
    @GET("makeup/makeuplab/products/{product_id}")
    fun getMakeupLabProduct(@Path("product_id") productId: Int): Single<ApplyResponse<MakeupLabProductDetailDto>>

    /**
     * Shade list for the same product id used by getMakeupLabProduct.
     */
    @GET("makeup/makeuplab/products/{product_id}/shades")
    fun getMakeupLabShades(@Path("product_id") productId: Int): Single<ApplyResponse<List<MakeupLabShadeDto>>>

    /**
     * Products with similar color for that product id, as MakeupLabProductDto entries.
     */
    @GET("makeup/makeuplab/products/{product_id}/similar-color-products")
    fun getMakeupLabSimilarProducts(@Path("product_id") productId: Int): Single<ApplyResponse<List<MakeupLabProductDto>>>

    // 피그먼트
    @GET("makeup/search/featured-products")
    fun searchFeaturedProducts(
        @Query("query") query: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<ApplyResponse<List<FeaturedProductDto>>>

    /**
     * Guidance for writing a pigment entry, keyed by product_id in the query.
     */
    @GET("makeup/pigment-images/write-guide")
    fun getPigmentWriteGuide(@Query("product_id") productId: Int): Single<ApplyResponse<PigmentWriteGuideDto>>

    /**
     * The MultipartBody is sent as-is. Its Content-Type, including the boundary, comes from the
     * body itself, so the builder's setType decides between form-data and the builder's default
     * multipart/mixed.
     */
    @POST("makeup/pigment-images")
    fun uploadPigmentImage(@Body body: MultipartBody): Single<ApplyResponse<PigmentImageUploadResponse>>

    /**
     * From here, the pigment-images lookups take product_id as a query value rather than a path
     * segment.
     */
    @GET("makeup/pigment-images/categories")
    fun getPigmentCategories(@Query("product_id") productId: Int): Single<ApplyResponse<List<PigmentCategoryDto>>>

    /**
     * Shade list as OtherColorDto entries for the given product.
     */
    @GET("makeup/pigment-images/shades")
    fun getPigmentShades(@Query("product_id") productId: Int): Single<ApplyResponse<List<OtherColorDto>>>

    /**
     * Unlike the makeup lab variant, this returns a single response object rather than a list.
     */
    @GET("makeup/pigment-images/similar-color-products")
    fun getSimilarColorProducts(@Query("product_id") productId: Int): Single<ApplyResponse<SimilarPigmentProductResponseDto>>

    /**
     * Parameterless skin tone guide list.
     */
    @GET("makeup/pigment-images/skin-tones")
    fun getSkinTones(): Single<ApplyResponse<List<SkinToneGuideResponse>>>

    /**
     * Best images for one product, in a single BestPigmentProductDto.
     */
    @GET("makeup/pigment-images/best-images")
    fun getPigmentBestImages(@Query("product_id") productId: Int): Single<ApplyResponse<BestPigmentProductDto>>

    /**
     * Summary for one product, in PigmentImageSummaryDto.
     */
    @GET("makeup/pigment-images/summary")
    fun getPigmentSummary(@Query("product_id") productId: Int): Single<ApplyResponse<PigmentImageSummaryDto>>

    /**
     * ordering is omitted when null, leaving the order to the endpoint.
     */
    @GET("makeup/pigment-images/preview")
    fun getPigmentPreview(
        @Query("product_id") productId: Int,
        @Query("ordering") ordering: String?
    ): Single<ApplyResponse<List<PigmentReviewDto>>>

    /**
     * One review request by id, taken from the path.
     */
    @GET("makeup/pigment-image-review-requests/{pigment_image_review_request_id}")
    fun getPigmentReviewRequest(
        @Path("pigment_image_review_request_id") pigmentImageReviewRequestId: Int
    ): Single<ApplyResponse<PigmentReviewRequestDetailDto>>

    /**
     * Parameterless statistics for the signed-in user's requests.
     */
    @GET("makeup/pigment-image-review-requests/me/stats")
    fun getPigmentStats(): Single<ApplyResponse<PigmentReviewStatsDto>>

    /**
     * limit defaults to 10, so getPigmentHistories(20) requests offset=20&limit=10.
     */
    @GET("makeup/pigment-image-review-requests/me")
    fun getPigmentHistories(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = 10
    ): Single<ApplyResponse<List<PigmentReviewRequestDto>>>

    /**
     * Only product_id is required. getPigmentImages(5) sends product_id=5 alone, and each further
     * argument adds its key when non-null.
     */
    @GET("makeup/pigment-images")
    fun getPigmentImages(
        @Query("product_id") productId: Int,
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("ordering") ordering: String? = null
    ): Single<ApplyResponse<List<PigmentReviewDto>>>

    /**
     * Both values are required, so an empty keyword is still sent.
     */
    @GET("makeup/pigment-images/search")
    fun searchPigmentReviews(
        @Query("category_id") categoryId: Int,
        @Query("keyword") keyword: String
    ): Single<ApplyResponse<List<PigmentReviewDto>>>

    /**
     * Both flags are sent on every call; is_makeup_giveaway appears as true or false.
     */
    @GET("makeup/pigment-images/config/upload/me")
    fun getPigmentUploadConfig(
        @Query("event_id") eventId: Int,
        @Query("is_makeup_giveaway") isMakeupGiveaway: Boolean
    ): Single<ApplyResponse<UploadUserValidateRemoteResponse>>

    /**
     * ApplyResponse<Void> carries no payload. The outcome lies in whether the Single succeeds or
     * errors.
     */
    @GET("makeup/pigment-images/validate")
    fun validatePigmentImages(@Query("product_id") productId: Int): Single<ApplyResponse<Void>>

    /**
     * Parameterless fetch of promotion texts.
     */
    @GET("makeup/pigment-images/promotion-texts")
    fun getPromotionTexts(): Single<ApplyResponse<PromotionTextsDto>>

    /**
     * The GiveawayRecordRequest body is stored, and the created record comes back as
     * GiveawayRecordResponse.
     */
    @POST("makeup/giveaway-records")
    fun createGiveawayRecord(@Body request: GiveawayRecordRequest): Single<ApplyResponse<GiveawayRecordResponse>>

    // 피어투표
    @GET("makeup/peer-votes/categories")
    fun getPeerVoteCategories(): Single<ApplyResponse<List<PeerVoteCategoryDto>>>

    /**
     * The signed-in user's own vote state.
     */
    @GET("makeup/peer-votes/me")
    fun getPeerVoteMe(): Single<ApplyResponse<PeerVoteMeDto>>

    /**
     * Parameterless list of vote groups.
     */
    @GET("makeup/peer-votes/groups")
    fun getPeerVoteGroups(): Single<ApplyResponse<List<PeerVoteGroupDto>>>

    /**
     * Candidates for one category id.
     */
    @GET("makeup/peer-votes/candidates")
    fun getPeerVoteCandidates(@Query("category_id") categoryId: Int): Single<ApplyResponse<List<PeerVoteCandidateDto>>>

    /**
     * Rankings for one category id, in the same form as getPeerVoteCandidates.
     */
    @GET("makeup/peer-votes/rankings")
    fun getPeerVoteRankings(@Query("category_id") categoryId: Int): Single<ApplyResponse<List<PeerVoteRankingDto>>>

    /**
     * Casts a vote from the PeerVoteRequest body; no payload is read back.
     */
    @POST("makeup/peer-votes")
    fun votePeerVote(@Body request: PeerVoteRequest): Single<ApplyResponse<Unit>>

    /**
     * All three identifiers default to null and are omitted unless given.
     * getProductGoodsPair(goodsId = 12) sends only goods_id=12, and with no arguments no query is
     * sent at all.
     */
    @GET("product-goods-pair")
    fun getProductGoodsPair(
        @Query("encrypted_product_id") encryptedProductId: String? = null,
        @Query("goods_id") goodsId: Int? = null,
        @Query("product_id") productId: Int? = null
    ): Single<ApplyResponse<ProductGoodsPairDto>>

    /**
     * Omitting the argument sends has_legacy=true; passing false must be done explicitly.
     */
    @GET("awards/years")
    fun getAwardYears(@Query("has_legacy") hasLegacy: Boolean = true): Single<ApplyResponse<List<AwardYearDto>>>

    /**
     * Plural awards path with an optional category_full_name, returning a list. getAwardProducts
     * below uses the singular award path and a category_code.
     */
    @GET("awards/{award_id}/products")
    fun getAwardProductsByCategory(
        @Path("award_id") awardId: Int,
        @Query("category_full_name") categoryFullName: String?
    ): Single<ApplyResponse<List<AwardProductDto>>>

    /**
     * Singular award/{award_id} path. The optional category_code is dropped when null, and the
     * result is one AwardProductsDto object.
     */
    @GET("award/{award_id}/products")
    fun getAwardProducts(
        @Path("award_id") awardId: Int,
        @Query("category_code") categoryCode: String?
    ): Single<ApplyResponse<AwardProductsDto>>

    /**
     * The placeholder is {award_home_id}, bound from awardHomeId. The path shape is the same as
     * the award id routes.
     */
    @GET("awards/{award_home_id}")
    fun getAwardDetail(@Path("award_home_id") awardHomeId: Int): Single<ApplyResponse<AwardDetailDto>>

    /**
     * Home data for one award id.
     */
    @GET("awards/{award_id}/home")
    fun getAwardHome(@Path("award_id") awardId: Int): Single<ApplyResponse<AwardHomeDto>>

    /**
     * Singular award/list path, returning every award in one list.
     */
    @GET("award/list")
    fun getAwardList(): Single<ApplyResponse<List<AwardDto>>>

    /**
     * product_ids repeats per id. Here has_legacy is required, unlike getAwardYears.
     */
    @GET("products/awards")
    fun getProductAwards(
        @Query("product_ids") productIds: List<Int>,
        @Query("has_legacy") hasLegacy: Boolean
    ): Single<ApplyResponse<List<AwardProductRankingDto>>>

    /**
     * Reuses CategoryDto for the categories of one award.
     */
    @GET("award/{award_id}/categories")
    fun getAwardCategories(@Path("award_id") awardId: Int): Single<ApplyResponse<List<CategoryDto>>>

    /**
     * The Long timestamp is written with toString(), so 1700 goes out as last_time=1700.
     */
    @GET("users/me/status/events")
    fun getEventStatus(@Query("last_time") lastTime: Long): Single<ApplyResponse<EventAllCheckedResponse>>

    /**
     * Subscriptions for an explicit user id, parsed without a wrapper. getPushSubscriptions reads
     * the signed-in user's set instead.
     */
    @GET("users/{user_id}/push/subscriptions")
    fun getPushSubscriptionsForUser(@Path("user_id") userId: String): Single<UserPushSubscriptionsDto>

    /**
     * Suspend read of the signed-in user's subscriptions.
     */
    @GET("users/me/push/subscriptions")
    suspend fun getPushSubscriptions(): ApplyResponse<PushSubscriptionDto>

    /**
     * PUT replaces the subscription settings with the request body and returns the resulting
     * PushSubscriptionDto.
     */
    @PUT("users/me/push/subscriptions")
    suspend fun updatePushSubscriptions(@Body body: PushSubscriptionRequest): ApplyResponse<PushSubscriptionDto>

    /**
     * Marketing subscription status for a user id, parsed without a wrapper.
     */
    @GET("users/{user_id}/push/subscriptions/marketing/status")
    fun getMarketingStatus(@Path("user_id") userId: String): Single<MarketingStatusDto>

    /**
     * POSTs one subscription for the user in the path and gets back SuccessResponse.
     */
    @POST("users/{user_id}/push/subscriptions")
    fun addPushSubscription(
        @Path("user_id") userId: String,
        @Body request: AddPushSubscriptionRequest
    ): Single<SuccessResponse>

    // Common
    @GET("contents/home/license")
    fun getHomeLicense(): Single<LicenseDto>

    /**
     * Parameterless list of MdPickDto.
     */
    @GET("goods/search-mdpicks")
    fun getMdPicks(): Single<ApplyResponse<List<MdPickDto>>>

    /**
     * The enum is converted with the registered string converter if one exists. Otherwise Retrofit
     * uses toString(), which for an enum is its constant name unless overridden.
     */
    @GET("deal-events/banners")
    fun getCommerceEvents(@Query("position") position: BannerPosition): Single<ApplyResponse<List<Banner>>>

    /**
     * Plain list of keyword strings inside ApplyResponse.
     */
    @GET("search/effect-feelings/keywords")
    suspend fun getEffectFeelingRecommendKeywords(): ApplyResponse<List<String>>

    /**
     * query and keyword are both required, and the results are paged by page and size.
     */
    @GET("search/effect-feelings/products")
    suspend fun searchEffectFeelingProducts(@Query("query") query: String, @Query("keyword") keyword: String, @Query("page") page: Int, @Query("size") size: Int): ApplyResponse<app.product.EffectFeelingProductsDto>

    /**
     * Bare StatusCountsDto with no parameters.
     */
    @GET("status/counts")
    fun getStatusCounts(): Single<StatusCountsDto>

    /**
     * Check for one user id string, parsed without a wrapper.
     */
    @GET("users/{user_id}/baby/check")
    fun checkBaby(@Path("user_id") userId: String): Single<BabyCheckDto>

    /**
     * Another user's profile, requested with the version=1 Accept header and returned as
     * OtherUser.
     */
    @GET("users/{user_id}")
    @Headers("Accept: application/json;version=1")
    fun getUserProfile(@Path("user_id") userId: String): Single<ApplyResponse<OtherUser>>

    /**
     * Same users/{user} path as getUserById below. This one suspends; both parse directly into
     * MyPageDto, and a non-2xx status is thrown or emitted as an error.
     */
    @GET("users/{user}")
    suspend fun getUser(@Path("user") userId: String): MyPageDto

    /**
     * Single twin of getUser for the same path.
     */
    @GET("users/{user}")
    fun getUserById(@Path("user") userId: String): Single<MyPageDto>


    /**
     * Offset and limit are both required here.
     */
    @GET("users/me/favorite/brands")
    fun getFavoriteBrands(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<ApplyResponse<List<FavoriteBrandDto>>>

    @HTTP(method = "DELETE", path = "users/me/favorite/brands", hasBody = true)
    fun deleteFavoriteBrands(@Body request: FavoriteBrandDeleteRequest): Single<ApplyResponse<Any>>

    /**
     * Same GET as getProductHistory below, in Single form.
     */
    @GET("users/me/history/products")
    fun getMyProductHistory(): Single<ApplyResponse<List<ProductHistoryDto>>>

    /**
     * Suspend twin of getMyProductHistory.
     */
    @GET("users/me/history/products")
    suspend fun getProductHistory(): ApplyResponse<List<ProductHistoryDto>>

    /**
     * Adds an entry through the ProductHistoryRequest body.
     */
    @POST("users/me/history/products")
    fun addProductHistory(@Body productHistoryRequest: ProductHistoryRequest): Single<ApplyResponse<Void>>

    @HTTP(method = "DELETE", path = "users/me/history/products", hasBody = true)
    fun deleteProductHistory(@Body productHistoryRequest: ProductHistoryDeleteRequest): Single<ApplyResponse<Void>>

    /**
     * The DeliveryAddress model is both the request body here and the response type of
     * getUserAddress.
     */
    @POST("users/{user_id}/address")
    fun addUserAddress(
        @Path("user_id") userId: String,
        @Body address: DeliveryAddress
    ): Single<SuccessResponse>

    /**
     * Reads the address back into the same DeliveryAddress model.
     */
    @GET("users/{user_id}/address")
    fun getUserAddress(@Path("user_id") userId: String): Single<DeliveryAddress>

    /**
     * The block endpoints take a numeric user id, unlike the String ids in the event and address
     * calls.
     */
    @GET("users/{user_id}/blocks")
    fun getUserBlocks(@Path("user_id") userId: Int): Single<ApplyResponse<List<BlockUser>>>

    /**
     * The new block is created from UserBlockRequest and returned as BlockUser.
     */
    @POST("users/{user_id}/blocks")
    fun blockUser(
        @Path("user_id") userId: Int,
        @Body request: UserBlockRequest
    ): Single<ApplyResponse<BlockUser>>

    /**
     * Both the user id and the block id go in the path.
     */
    @DELETE("users/{user_id}/blocks/{block_id}")
    fun deleteBlock(
        @Path("user_id") userId: Int,
        @Path("block_id") blockId: Int
    ): Single<ApplyResponse<BlockUser>>


    /**
     * POSTs a SubmitResult body; no payload is read back.
     */
    @POST("questions")
    fun postQuestion(@Body request: SubmitResult): Single<ApplyResponse<Void>>

    /**
     * Options for the question form.
     */
    @GET("questions/categories")
    fun getQuestionCategories(): Single<ApplyResponse<List<CategoryOption>>>

    /**
     * Sends a PointRequest and parses PointResponse without ApplyResponse.
     */
    @POST("users/{user_id}/point")
    fun redeemPoints(
        @Path("user_id") userId: String,
        @Body request: PointRequest
    ): Single<PointResponse>

    @GET("users/{userId}/point")
    fun getUserPoint(
        @Path("userId") userId: String,
        @Query("offset") offset: Int
    ): Single<FragmentComponentBase>

    /**
     * Bare list of ShoppingRollingBannerDto.
     */
    @GET("shop/banners")
    fun getShopBanners(): Single<List<ShoppingRollingBannerDto>>

    /**
     * Bare list of ShopMdPickDto.
     */
    @GET("shop/mdpick")
    fun getShopMdPicks(): Single<List<ShopMdPickDto>>

    /**
     * Suspend stats for the signed-in user. getFollowSummary returns the same UserStatsDto from
     * another path.
     */
    @GET("users/me/stats")
    suspend fun getMyStats(): ApplyResponse<UserStatsDto>

    /**
     * Checks one favorite ingredient by id.
     */
    @GET("users/me/favorite/ingredients/{ingredient_id}")
    fun getFavoriteIngredient(@Path("ingredient_id") ingredientId: Int): Single<ApplyResponse<IngredientFavoriteDto>>

    /**
     * Suspend DELETE of that favorite, returning ApplyResponse<Unit>.
     */
    @DELETE("users/me/favorite/ingredients/{ingredient_id}")
    suspend fun deleteFavoriteIngredient(@Path("ingredient_id") ingredientId: Int): ApplyResponse<Unit>

    /**
     * Suspend list of the user's ingredient history.
     */
    @GET("users/me/history/ingredients")
    suspend fun getIngredientHistory(): ApplyResponse<List<IngredientHistoryDto>>

    /**
     * Completable, so the response body is never read; only success or error is signaled.
     */
    @POST("users/me/history/ingredients")
    fun addIngredientHistory(@Body ingredientHistoryRequest: IngredientRequest): Completable

    /**
     * The signed-in user's follow list.
     */
    @GET("users/me/follow/users")
    suspend fun getFollowingUsers(): ApplyResponse<List<FollowingUserDto>>

    /**
     * Follows the user named in the FollowUserRequest body.
     */
    @POST("users/me/follow/users")
    suspend fun followUser(@Body body: FollowUserRequest): ApplyResponse<Any>

    /**
     * The followee id goes in the path; the result is typed as Any.
     */
    @DELETE("users/me/follow/users/{followee_id}")
    suspend fun unfollowUser(@Path("followee_id") id: Int): ApplyResponse<Any>

    /**
     * needs_count is always sent, as true or false.
     */
    @GET("users/me/favorite/ingredient-folders")
    fun getFavoriteIngredientFolders(@Query("needs_count") needsCount: Boolean): Single<ApplyResponse<List<IngredientFolderDto>>>

    /**
     * Create and update share IngredientFolderRequest and IngredientFolderResponse; update is a
     * PATCH that adds the folder id to the path.
     */
    @POST("users/me/favorite/ingredient-folders")
    suspend fun createIngredientFolder(@Body request: IngredientFolderRequest): ApplyResponse<IngredientFolderResponse>

    /**
     * PATCH variant that takes the folder id from the path.
     */
    @PATCH("users/me/favorite/ingredient-folders/{folder_id}")
    suspend fun updateIngredientFolder(@Body request: IngredientFolderRequest, @Path("folder_id") folderId: Int): ApplyResponse<IngredientFolderResponse>

    /**
     * Removes one ingredient folder; the result is ApplyResponse<Unit>.
     */
    @DELETE("users/me/favorite/ingredient-folders/{folder_id}")
    suspend fun deleteFavoriteIngredientFolder(@Path("folder_id") folderId: Int): ApplyResponse<Unit>

    /**
     * Lists the ingredients inside one folder.
     */
    @GET("users/me/favorite/ingredient-folders/{folder_id}/ingredients")
    suspend fun getFolderIngredients(@Path("folder_id") folderId: Int): ApplyResponse<List<IngredientFolderItemDto>>

    /**
     * ingredientIds is one String, not a List, so Retrofit sends it as a single encoded value. For
     * example, "1,2" goes out as ingredient_ids=1%2C2.
     */
    @DELETE("users/me/favorite/ingredient-folders/{folder_id}/ingredients")
    suspend fun removeIngredientsFromFolder(
        @Path("folder_id") folderId: Int,
        @Query("ingredient_ids") ingredientIds: String
    ): ApplyResponse<Unit>

    /**
     * Uses the same IngredientRequest body type as addIngredientHistory.
     */
    @POST("users/me/favorite/ingredient-folders/{folder_id}/ingredients")
    suspend fun addIngredientsToFolder(
        @Path("folder_id") folderId: Int,
        @Body request: IngredientRequest
    ): ApplyResponse<Unit>

    /**
     * Suspend with no return type: success is a normal return and failure is thrown.
     */
    @DELETE("users/me/info/photos")
    suspend fun deleteProfilePhotos()

    /**
     * Creates a folder and returns ProductFolderResponse.
     */
    @POST("users/me/favorite/product-folders")
    suspend fun createProductFolder(@Body request: CreateProductFolderRequest): ApplyResponse<ProductFolderResponse>

    /**
     * Product folders update with PUT, while ingredient folders update with PATCH.
     */
    @PUT("users/me/favorite/product-folders/{folder_id}")
    suspend fun updateProductFolder(@Body request: ProductFolderUpdateRequest, @Path("folder_id") folderId: Int): ApplyResponse<ProductFolderUpdateResponse>

    /**
     * The folder id is bound to the {product_favorite_folder_id} placeholder.
     */
    @DELETE("users/me/favorite/product-folders/{product_favorite_folder_id}")
    suspend fun deleteProductFolder(@Path("product_favorite_folder_id") folderId: Int): ApplyResponse<Void>

    /**
     * Offset and limit are both required.
     */
    @GET("users/me/favorite/product-folders/{product_favorite_folder_id}/products")
    suspend fun getFolderProducts(
        @Path("product_favorite_folder_id") folderId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ApplyResponse<List<FolderProductDto>>

    /**
     * Same path as addFolderProduct below, with an AddProductsToFolderRequest body.
     */
    @POST("users/me/favorite/product-folders/{product_favorite_folder_id}/products")
    suspend fun addProductsToFolder(
        @Path("product_favorite_folder_id") folderId: Int,
        @Body request: AddProductsToFolderRequest
    ): ApplyResponse<Void>

    /**
     * Removes one favorite product by id.
     */
    @DELETE("users/me/favorite/products/{product_id}")
    suspend fun deleteFavoriteProduct(@Path("product_id") productId: Int): ApplyResponse<Void>

    @HTTP(method = "DELETE", path = "users/me/favorite/product-folders/{product_favorite_folder_id}/products", hasBody = true)
    suspend fun removeProductsFromFolder(
        @Path("product_favorite_folder_id") folderId: Int,
        @Body request: RemoveProductsRequest
    ): ApplyResponse<Void>

    /**
     * Pages news by offset only.
     */
    @GET("users/me/news")
    suspend fun getNews(@Query("offset") offset: Int): ApplyResponse<List<NewsDto>>

    /**
     * Parameterless FAQ list.
     */
    @GET("support/faqs")
    suspend fun getFaqs(): ApplyResponse<List<FaqDto>>

    /**
     * The four option endpoints from here on all parse into the same AccuseOptionDto list and
     * differ only by path.
     */
    @GET("support/accuse-beautyon-comment/options")
    suspend fun getAccuseBeautyOnOptions(): ApplyResponse<List<AccuseOptionDto>>

    /**
     * Options for reporting a review.
     */
    @GET("support/accuse-review/options")
    suspend fun getAccuseReviewOptions(): ApplyResponse<List<AccuseOptionDto>>

    /**
     * Options for reporting a review comment.
     */
    @GET("support/accuse-review-comment/options")
    suspend fun getReviewCommentOptions(): ApplyResponse<List<AccuseOptionDto>>

    /**
     * Options offered when deactivating an account.
     */
    @GET("support/deactivations/options")
    suspend fun getDeactivationOptions(): ApplyResponse<List<AccuseOptionDto>>

    /**
     * Suspend POST of a LoginLogRequest body; no payload is read back.
     */
    @POST("auth/login-log")
    suspend fun postLoginLog(@Body body: LoginLogRequest): ApplyResponse<Unit>

    /**
     * Nine nullable filters are dropped when null. sort and current_item_count are always sent,
     * and limit only when non-null; the result is a bare list.
     */
    @GET("sale_goods")
    fun getSaleGoodsList(
        @Query("product_index") productIndex: Int?,
        @Query("partner_index") partnerIndex: Int?,
        @Query("category_code") categoryCode: String?,
        @Query("product_attribute_id") productAttributeId: Int?,
        @Query("is_discounted") isDiscounted: Boolean?,
        @Query("is_soldout") isSoldout: Boolean?,
        @Query("is_square_image") isSquareImage: Boolean?,
        @Query("is_only_valrazo") isOnlyValrazo: Boolean?,
        @Query("is_limited_price_badge") isLimitedPriceBadge: Boolean?,
        @Query("sort") sort: String,
        @Query("limit") limit: Int?,
        @Query("current_item_count") currentItemCount: Int
    ): Single<List<SaleGoodDto>>

    /**
     * CategoryResponse is parsed without a wrapper.
     */
    @GET("sale_goods/categories")
    fun getSaleGoodsCategories(): Single<CategoryResponse>

    @GET("sale_goods/categories/{category_id}/product-attributes ")
    suspend fun getSaleGoodsAttributes(@Path("category_id") categoryId: Int): ApplyResponse<List<ProductAttributeDto>>

    /**
     * The {inventory_code} placeholder is filled from the parameter named segmentId, and item_id
     * from productIndex. experiment_config is omitted when null.
     */
    @GET("recommendations/{inventory_code}")
    suspend fun getRecommendations(
        @Path("inventory_code") segmentId: String,
        @Query("item_id") productIndex: Int?,
        @Query("item_type") itemType: String,
        @Query("experiment_config") experimentConfig: String?
    ): ProductPage<List<RecommendationDto>, RecommendationPageInfo>

    /**
     * Same as getRecommendations plus a required offset, under the explore sub-path.
     */
    @GET("recommendations/{inventory_code}/explore")
    suspend fun getExploreRecommendations(
        @Path("inventory_code") segmentId: String,
        @Query("item_id") productIndex: Int?,
        @Query("item_type") itemType: String,
        @Query("experiment_config") experimentConfig: String?,
        @Query("offset") offset: Int
    ): ProductPage<List<RecommendationDto>, RecommendationPageInfo>

    /**
     * The signed-in user's product requests.
     */
    @GET("users/me/requests/products")
    fun getProductRequests(): Single<ApplyResponse<List<RequestedProductDto>>>


    // 결제 관련
    @GET("commerce/users/me/cart-count")
    fun getCartCount(): Single<ResponseWrapper>

    /**
     * Suspend call returning a bare List, so the body must be a top-level JSON array. Nullable
     * flags are omitted when null.
     */
    @GET("sale_goods")
    suspend fun getSaleGoods(
        @Query("category_code") categoryCode: String,
        @Query("product_attribute_id") productAttributeId: Int?,
        @Query("is_free_delivery") isFreeDelivery: Boolean?,
        @Query("is_gifts") isGifts: Boolean?,
        @Query("is_coupon") isCoupon: Boolean?,
        @Query("is_limited_price_badge") isLimitedPriceBadge: Boolean?,
        @Query("is_lowest_price") isLowestPrice: Boolean?,
        @Query("is_only_valrazo") isOnlyValrazo: Boolean?,
        @Query("is_one_plus_one") isOnePlusOne: Boolean?,
        @Query("sort") sort: String,
        @Query("limit") limit: Int,
        @Query("current_item_count") currentItemCount: Int
    ): List<SaleGoodDto>

    /**
     * Mixes camelCase keys with snake_case ingredient lists. Null lists are omitted, and non-null
     * lists repeat their key per element.
     */
    @GET("search/products/text")
    fun searchProductsText(
        @Query("pageNum") pageNum: Int,
        @Query("query") query: String?,
        @Query("selectedCategoryCode") selectedCategoryCode: String?,
        @Query("orderType") orderType: String,
        @Query("included_ingredient_ids") includedIngredientIds: List<Int>?,
        @Query("excluded_ingredient_ids") excludedIngredientIds: List<Int>?
    ): Single<ProductTextSearchDto>

    /**
     * Completable POST with a ProductSearchKeywordRequest body; the response body is ignored.
     */
    @POST("products/search/keyword")
    fun searchProductsByKeyword(@Body request: ProductSearchKeywordRequest): Completable

    /**
     * group_type is required; the result is a list of Ingredient.
     */
    @GET("ingredients")
    fun getIngredients(@Query("group_type") groupType: String): Single<ApplyResponse<List<Ingredient>>>

    /**
     * Pages by offset only.
     */
    @GET("search/ingredients")
    fun searchIngredients(
        @Query("query") query: String,
        @Query("offset") offset: Int
    ): Single<ApplyResponse<List<Ingredient>>>

    /**
     * query and limit are both required.
     */
    @GET("search/ingredients/autocomplete")
    fun getIngredientAutocomplete(
        @Query("query") query: String,
        @Query("limit") limit: Int
    ): Single<ApplyResponse<List<IngredientSearchHint>>>

    @POST("presigned-urls")
    suspend fun requestPresignedUrl(@Body body: PresignedUrlRequest): ResponseBody

    @POST
    suspend fun uploadToPresignedUrl(
        @Url url: String,
        @Body file: MultipartBody
    ) : Response<Int>

    /**
     * Bare list of PredictionDto.
     */
    @GET("search/products/predictions")
    fun searchPredictions(@Query("query") query: String): Single<List<PredictionDto>>

    /**
     * Same search/products/text path as searchProductsText and searchProductsTextOffline, but with
     * a required query and a filter map, and parsed into SearchTextResultDto.
     */
    @GET("search/products/text")
    suspend fun searchProductsTextWithOrder(
        @Query("pageNum") pageNum: Int,
        @Query("query") query: String,
        @Query("orderType") orderType: String,
        @QueryMap filterMap: Map<String, String>
    ): SearchTextResultDto

    /**
     * offset is required; limit, category_code and keyword are dropped when null.
     */
    @GET("search/brands")
    suspend fun searchBrands(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int?,
        @Query("category_code") categoryCode: String?,
        @Query("keyword") keyword: String?
    ): ApplyResponse<List<BrandSearchDto>>

    /**
     * Single-returning sibling of searchProductsTextWithOrder that parses the same request into
     * ProductDto.
     */
    @GET("search/products/text")
    fun searchProductsTextOffline(
        @Query("pageNum") pageNum: Int,
        @Query("query") query: String,
        @Query("orderType") orderType: String,
        @QueryMap filterMap: Map<String, String>
    ): Single<ProductDto>

    /**
     * Shares query and filter map with getSearchTextCount, so both can be called with the same
     * inputs.
     */
    @GET("search/products/text/meta")
    fun getSearchTextMeta(
        @Query("query") query: String,
        @QueryMap filterMap: Map<String, String>
    ): Single<ApplyResponse<SearchTextMetaDto>>

    /**
     * Returns only the count for the query and filter map.
     */
    @GET("search/products/text/count")
    fun getSearchTextCount(
        @Query("query") query: String,
        @QueryMap filterMap: Map<String, String>
    ): Single<ApplyResponse<SearchCountDto>>

    // 브랜드
    @GET("brands/{brand_id}")
    suspend fun getBrand(@Path("brand_id") index: Int): ApplyResponse<BrandDetailDto>

    /**
     * POST without a body. Single<Unit> discards the response body.
     */
    @POST("reviews/{review_id}/like")
    fun likeReview(@Path("review_id") reviewId: Int): Single<Unit>

    /**
     * DELETE twin of likeReview on the same path.
     */
    @DELETE("reviews/{review_id}/like")
    fun unlikeReview(@Path("review_id") reviewId: Int): Single<Unit>

    // 검색 (SearchRepositoryImpl)
    @GET("search/categories")
    fun getSearchCategories(): Single<ApplyResponse<List<app.product.SearchCategoryDto>>>

    /**
     * The metadata type is nested inside IntegratedSearchDto.
     */
    @GET("search/integrated")
    suspend fun getIntegratedSearch(@Query("query") query: String): ProductPage<app.product.IntegratedSearchDto, app.product.IntegratedSearchDto.Meta>

    /**
     * Shares its name and path with the Single searchProducts(page, pageSize) overload. This
     * suspend form pages by offset and limit, and Kotlin picks the overload from the argument
     * types.
     */
    @GET("search/products")
    suspend fun searchProducts(
        @Query("query") query: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ProductPage<List<app.product.ProductDto>, app.product.ProductSearchMetaDto>

    /**
     * Single keyword lookup for a query string.
     */
    @GET("search/keyword")
    suspend fun getSearchKeyword(@Query("query") query: String): ApplyResponse<app.product.SearchKeywordDto>

    /**
     * Same shape as searchReviews: the filter map entries go between order and next_token, and
     * next_token is always sent.
     */
    @GET("search/search-products")
    suspend fun getSearchProducts(
        @Query("query") query: String,
        @Query("order") order: String,
        @QueryMap filterMap: Map<String, String>,
        @Query("next_token") nextToken: String
    ): ProductPage<List<app.product.IntegratedSearchDto.SearchProduct>, app.product.SearchProductsMetaDto>

    /**
     * Same search/keywords path as getSearchKeywords, but query is required and no limit is sent.
     */
    @GET("search/keywords")
    fun getKeywordSearch(@Query("query") query: String): Single<ApplyResponse<app.product.KeywordSearchDto>>

    /**
     * category_ids and color_ids repeat their key per element. search_text and price_type are
     * omitted when null.
     */
    @GET("search/filters/{filter_id}/products")
    fun getProductsByOrder(
        @Path("filter_id") filterId: Int,
        @Query("search_text") searchText: String?,
        @Query("price_type") priceType: String?,
        @Query("order_type") orderType: String,
        @Query("category_ids") categoryIds: List<String>?,
        @Query("color_ids") colorIds: List<String>?
    ): Single<app.product.SearchResultResponse>

    /**
     * Same path as getProductsByOrder, but driven by order_id and a filter map.
     */
    @GET("search/filters/{filter_id}/products")
    fun getProductsByOrderId(
        @Path("filter_id") filterId: Int,
        @Query("query") query: String,
        @Query("order_id") orderId: String,
        @QueryMap filterMap: Map<String, String>
    ): Single<app.product.SearchResultResponse>

    /**
     * Overloads the parameterless getRankings() with a suspend form that takes a limit and returns
     * ranking products.
     */
    @GET("rankings/products")
    suspend fun getRankings(@Query("limit") limit: Int): ApplyResponse<List<RankingDetailDto.Product>>

    /**
     * Same path and query as getRecommendations, parsed into inventory DTOs instead.
     */
    @GET("recommendations/{inventory_code}")
    suspend fun fetchInventory(
        @Path("inventory_code") inventoryCode: String,
        @Query("item_id") productId: Int?,
        @Query("item_type") type: String,
        @Query("experiment_config") experimentConfig: String?
    ): ProductPage<List<app.recommend.InventoryProductDto>, app.recommend.InventoryMetaDto>

    /**
     * Explore variant of fetchInventory with a required offset.
     */
    @GET("recommendations/{inventory_code}/explore")
    suspend fun fetchInventoryPage(
        @Path("inventory_code") inventoryCode: String,
        @Query("item_id") productId: Int?,
        @Query("item_type") type: String,
        @Query("experiment_config") experimentConfig: String?,
        @Query("offset") offset: Int
    ): ProductPage<List<app.recommend.InventoryProductDto>, app.recommend.InventoryMetaDto>

    /**
     * Same bodied DELETE path as removeProductsFromFolder, with another body type.
     */
    @HTTP(method = "DELETE", path = "users/me/favorite/product-folders/{product_favorite_folder_id}/products", hasBody = true)
    suspend fun removeFolderProducts(
        @Path("product_favorite_folder_id") folderId: Int,
        @Body request: wb.ProductIdList
    ): ApplyResponse<Void>

    /**
     * Same POST path as addProductsToFolder, with another body type.
     */
    @POST("users/me/favorite/product-folders/{product_favorite_folder_id}/products")
    suspend fun addFolderProduct(
        @Path("product_favorite_folder_id") folderId: Int,
        @Body request: wb.ProductIdRequest
    ): ApplyResponse<Void>

    /**
     * GET whose ApplyResponse<Void> carries no payload. The outcome lies in success or failure of
     * the call.
     */
    @GET("users/me/favorite/products/{product_id}")
    suspend fun getProductFavorite(@Path("product_id") productId: Int): ApplyResponse<Void>

    /**
     * POSTs a UserCacheRequest body and reads no payload.
     */
    @POST("users/me/cache")
    fun postCachedPage(@Body request: kr.co.dralero.valrazo.data.user.UserCacheRequest): Single<ApplyResponse<Void>>

    /**
     * Same bodied DELETE path as deleteProductHistory, with a UserRequest body.
     */
    @HTTP(method = "DELETE", path = "users/me/history/products", hasBody = true)
    fun deleteUserProducts(@Body request: kr.co.dralero.valrazo.data.user.UserRequest): Single<ApplyResponse<Void>>

    /**
     * POST to one daily user id with a DailyUserBody.
     */
    @POST("daily-users/{daily_user_id}")
    suspend fun postDailyUser(
        @Path("daily_user_id") id: Int,
        @Body body: protocol.dailyusers.DailyUserBody
    ): ApplyResponse<Void>

    // 제품 (ProductRepositoryImpl)
    @GET("search/products")
    fun searchProducts(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Single<ApplyResponse<List<app.product.ProductDto>>>

    // 회원 (data/user/UserRepositoryImpl)
    @GET("users/{user_id}/detail")
    fun getUserDetail(@Path("user_id") userId: Int): Single<ApplyResponse<List<BlockUser>>>

    /**
     * Reuses FollowingUserDto for followers.
     */
    @GET("users/me/followers")
    fun getUserFollowers(): Single<ApplyResponse<List<FollowingUserDto>>>

    /**
     * Unpaged list of BenefitPointDto, unlike the paged getBenefitPoints.
     */
    @GET("users/me/points")
    fun getUserPoints(): Single<ApplyResponse<List<BenefitPointDto>>>

    /** include_expired is left out when null. */
    @GET("users/me/promotions")
    fun getPromotionList(@Query("include_expired") includeExpired: Boolean? = null): Single<ApplyResponse<List<rg.FolderDto>>>

    /**
     * PATCH on a user id string; the response payload is typed as Any.
     */
    @PATCH("users/{user_id}/options")
    fun updateUserOption(@Path("user_id") userId: String, @Body body: remote.UserOptionBody): Single<ApplyResponse<Any>>

    /**
     * Parameterless list of list items.
     */
    @GET("users/me/list-items")
    fun getListItems(): Single<ApplyResponse<List<dto.DataItemDto>>>

    /**
     * PUT to users/me/profile, a different path from the users/me/info updates above.
     */
    @PUT("users/me/profile")
    fun updateUserInfo(@Body request: dto.UserInfoRequest): Single<ApplyResponse<Any>>

    /**
     * Suspend fetch of the my-page data.
     */
    @GET("users/me/my-page")
    suspend fun getMyPageInfo(): ApplyResponse<dto.MyPageInfoDto>

    /**
     * Returns UserStatsDto, the same type as getMyStats, but from the follow summary path.
     */
    @GET("users/me/follow/summary")
    suspend fun getFollowSummary(): ApplyResponse<UserStatsDto>

    /**
     * POST without a body; Retrofit sends an empty one.
     */
    @POST("users/me/status/sync")
    suspend fun syncUserStatus(): ApplyResponse<Unit>

    /**
     * Pages the signed-in user's reviews by offset only.
     */
    @GET("users/me/reviews")
    suspend fun getUserReviewList(@Query("offset") offset: Int): ApplyResponse<List<ReviewDto>>

    /**
     * Agreement status for the signed-in user.
     */
    @GET("users/me/agreements/status")
    fun getAgreementStatus(): Single<ApplyResponse<dto.AgreementStatusDto>>

    /**
     * The response is typed as the same UserSettingsRequest model that was sent.
     */
    @PUT("users/me/settings")
    fun updateUserSettings(@Body request: dto.UserSettingsRequest): Single<ApplyResponse<dto.UserSettingsRequest>>

    /**
     * Suspend POST of a SessionLogRequest body.
     */
    @POST("auth/session-log")
    suspend fun logSession(@Body request: kr.co.dralero.valrazo.data.auth.SessionLogRequest): ApplyResponse<Unit>

    /**
     * Activity for a user id string; the payload is typed as Any.
     */
    @GET("users/{user_id}/activity")
    fun getUserActivity(@Path("user_id") userId: String): Single<ApplyResponse<Any>>
}
