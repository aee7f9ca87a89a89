/*
 * Emits the benefit event categories once, mapped to domain categories; null data gives an empty
 * list.
 */
package fe

import app.api.ApiService
import domain.BenefitEventCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetEventCategoriesUseCase(
    private val apiService: ApiService,
) {
    operator fun invoke(): Flow<List<BenefitEventCategory>> =
        flow { emit(apiService.getAdEventCategories().data.orEmpty().map { it.toBenefitEventCategory() }) }
}
