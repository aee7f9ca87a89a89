/*
 * Implements PigmentDataSource by pairing ApiService calls with two SharedPreferences flags. Each
 * fetch method takes a Single from the web service, passes it through applyApiTransformer, then
 * maps the ApplyResponse with one private extractor object. That object unwraps data and converts
 * DTOs to domain values, or throws IllegalStateException when data is null, which RxJava's map
 * delivers as an error on the Single. The four preference methods read and write two boolean keys,
 * and both read as false until a value has been written. Beyond its two constructor dependencies
 * the class keeps no state.
 */
package app.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import app.api.ApiService
import app.dto.BestPigmentProductDto
import app.dto.OtherColorDto
import app.dto.PigmentCategoryDto
import app.dto.PigmentImageSummaryDto
import app.dto.PigmentReviewDto
import pigment.similar.PigmentProfile
import pigmentdata.PigmentDataSource
import app.pigment.PromotionTextsDto
import rxutil.applyApiTransformer
import ua.ApplyResponse
import io.reactivex.Single

internal class PigmentRepository(
    private val webservice: ApiService,
    private val sharedPreferences: SharedPreferences
) : PigmentDataSource {

    override fun fetchProfile(): Single<PigmentProfile> {
        return webservice.getPromotionTexts()
            .applyApiTransformer()
            .map(ProfileExtractor::extract)
    }

    /**
     * The flag comes from the isEnabled field of the best-pigment payload, not from the stored
     * tooltip preference.
     */
    override fun fetchTooltipFlag(id: Int): Single<Boolean> {
        return webservice.getPigmentBestImages(id)
            .applyApiTransformer()
            .map(TooltipFlagExtractor::extract)
    }

    override fun fetchPigmentHistory(id: Int): Single<List<Any>> {
        return webservice.getPigmentCategories(id)
            .applyApiTransformer()
            .map(ProductListExtractor::extract)
    }

    override fun fetchPigmentDetail(id: Int): Single<List<Any>> {
        return webservice.getPigmentSummary(id)
            .applyApiTransformer()
            .map(ItemExtractor::extract)
    }

    override fun fetchPigmentList(id: Int): Single<List<Any>> {
        return webservice.getPigmentShades(id)
            .applyApiTransformer()
            .map(PigmentListExtractor::extract)
    }

    /**
     * filter is passed unchanged as the ordering argument of getPigmentPreview.
     */
    override fun fetchTagList(id: Int, filter: String): Single<List<Any>> {
        return webservice.getPigmentPreview(id, ordering = filter)
            .applyApiTransformer()
            .map(RecommendListExtractor::extract)
    }

    /**
     * Uses the same review conversion as fetchTagList; only the endpoint and its keyword search
     * differ.
     */
    override fun searchProducts(id: Int, keyword: String): Single<List<Any>> {
        return webservice.searchPigmentReviews(categoryId = id, keyword = keyword)
            .applyApiTransformer()
            .map(ConcernListExtractor::extract)
    }

    /**
     * The androidx edit helper applies the change asynchronously by default, yet the in-memory
     * value updates at once, so a read right after sees it.
     */
    override fun setShowBestPigmentTooltip(show: Boolean) {
        sharedPreferences.edit {
            putBoolean("show_best_pigment_tooltip", show)
        }
    }

    /**
     * Returns false until setShowedRequestPigment has stored a value.
     */
    override fun isShowedRequestPigment(): Boolean {
        return sharedPreferences.getBoolean("showed_request_pigment", false)
    }

    /**
     * Returns false until setShowBestPigmentTooltip has stored a value.
     */
    override fun isShowBestPigmentTooltip(): Boolean {
        return sharedPreferences.getBoolean("show_best_pigment_tooltip", false)
    }

    override fun setShowedRequestPigment(showed: Boolean) {
        sharedPreferences.edit {
            putBoolean("showed_request_pigment", showed)
        }
    }


    /**
     * Each extractor throws IllegalStateException when response.data is null. The message is the one
     * checkNotNull uses in TagRepository, so a null never becomes an empty list.
     */
    private object ProductListExtractor {
        /**
         * An empty list maps to an empty list; each element is converted on its own, keeping list
         * order.
         */
        fun extract(response: ApplyResponse<List<PigmentCategoryDto>>): List<Any> {
            return response.data
                ?.let { process(it) }
                ?: error("Required value was null.")
        }

        private fun process(dtos: List<PigmentCategoryDto>): List<Any> {
            // The companion is put in scope while toPigmentCategory is called on each dto.
            return dtos.map { dto -> with(PigmentCategoryDto.Companion) { dto.toPigmentCategory() } }
        }
    }


    private object ProfileExtractor {
        fun extract(response: ApplyResponse<PromotionTextsDto>): PigmentProfile {
            return response.data
                ?.let { process(it) }
                ?: error("Required value was null.")
        }

        /**
         * Unlike the list extractors, conversion here is a plain call on the DTO with no companion
         * scope.
         */
        fun process(dto: PromotionTextsDto): PigmentProfile {
            return dto.toDomain()
        }
    }

    private object PigmentListExtractor {
        fun extract(response: ApplyResponse<List<OtherColorDto>>): List<Any> {
            return response.data
                ?.let { process(it) }
                ?: error("Required value was null.")
        }

        fun process(dtos: List<OtherColorDto>): List<Any> {
            return dtos.map { dto -> with(OtherColorDto.Companion) { dto.toDomain() } }
        }
    }


    private object RecommendListExtractor {
        fun extract(response: ApplyResponse<List<PigmentReviewDto>>): List<Any> {
            return response.data
                ?.let { process(it) }
                ?: error("Required value was null.")
        }

        fun process(dtos: List<PigmentReviewDto>): List<Any> {
            return with(PigmentReviewDto.Companion) { dtos.toDomainList() }
        }
    }


    private object ConcernListExtractor {
        fun extract(response: ApplyResponse<List<PigmentReviewDto>>): List<Any> {
            return response.data
                ?.let { process(it) }
                ?: error("Required value was null.")
        }

        fun process(dtos: List<PigmentReviewDto>): List<Any> {
            // Same conversion as RecommendListExtractor.process, applied to the keyword-search
            // response.
            return with(PigmentReviewDto.Companion) { dtos.toDomainList() }
        }
    }


    private object ItemExtractor {
        fun extract(response: ApplyResponse<PigmentImageSummaryDto>): List<Any> {
            return response.data
                ?.let { process(it) }
                ?: error("Required value was null.")
        }

        /**
         * A single summary DTO is converted into a List<Any>, so callers get a list even though
         * the response holds one object.
         */
        private fun process(dto: PigmentImageSummaryDto): List<Any> {
            return with(PigmentImageSummaryDto.Companion) { dto.toDomain() }
        }
    }


    private object TooltipFlagExtractor {
        fun extract(response: ApplyResponse<BestPigmentProductDto>): Boolean {
            return response.data
                ?.let { process(it) }
                ?: error("Required value was null.")
        }

        fun process(dto: BestPigmentProductDto): Boolean {
            // Returns isEnabled as is; a null payload never reaches here because extract throws
            // first.
            return dto.isEnabled
        }
    }

    companion object {

    }
}
