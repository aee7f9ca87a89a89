/*
 * Serves shopping recommendations from CommerceApi in two ways. AI picks come back as a Single,
 * converted by RxConverter and mapped by the private ResponseMapper into a meta and cache entity
 * pair. Brand halls are read inside a cold Flow that emits one value each time it is collected.
 */
package kr.co.dralero.valrazo.data.shopping.repo

import benefit.BrandHallEntity
import benefit.DailySpecialsAIMetaEntity
import benefit.DailySpecialsCacheEntity
import repository.ShoppingRecommendationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import oa.RxConverter
import rc.DailySpecialsItemDto
import rc.DailySpecialsItemMapper
import rc.DailySpecialsMetaResponse
import ua.ProductPage
import io.reactivex.rxjava3.core.Single
import app.api.CommerceApi

class ShoppingRepositoryImpl(
    val webservice: CommerceApi
) : ShoppingRecommendationRepository {

    /**
     * Page and size go straight to the API, and each successful response maps to one pair.
     */
    override fun getAiPicks(page: Int, size: Int): Single<Pair<DailySpecialsAIMetaEntity, DailySpecialsCacheEntity>> {
        return RxConverter.convert(webservice.getAiPicks(
            page,
            size
        )).map(ResponseMapper::mapResponse)
    }

    // A response without a brand hall result fails the flow with IllegalArgumentException.
    override fun getRecommendedBrandHalls(): Flow<BrandHallEntity> = flow {
        // The request runs only when the flow is collected, once for each collector.
        val response = webservice.getRecommendedBrandHalls()
        emit(
            requireNotNull(
                (
                        response.getData()
                        )?.getResult()
            ).getBrandHall()
        )
    }

    private object ResponseMapper {

        fun mapResponse(
            response: ProductPage<*, *>
        ): Pair<DailySpecialsAIMetaEntity, DailySpecialsCacheEntity> {
            // A meta of any type other than DailySpecialsMetaResponse makes this cast throw
            // ClassCastException.
            val meta = DailySpecialsAIMetaEntity(
                (response.getMeta() as DailySpecialsMetaResponse).getAiMeta().getTitle(),
                (response.getMeta() as DailySpecialsMetaResponse).getAiMeta().getDescription()
            )
            // Missing pagination counts as zero and null data as an empty list. For example, a
            // page with neither yields DailySpecialsCacheEntity(0, emptyList()).
            val items: DailySpecialsCacheEntity = (response.getMeta() as DailySpecialsMetaResponse).let { apiMeta ->
                DailySpecialsCacheEntity(
                    apiMeta.getPagination()?.getTotalCount() ?: 0,
                    list = (response.getData() as List<DailySpecialsItemDto>?)?.map { item -> DailySpecialsItemMapper.toEntity(item) } ?: emptyList()

                )
            }
            return meta to items
        }
    }
}
