/*
 * Emits the free trial categories, fetched anew on each collection; a missing data list emits an
 * empty list.
 */
package usecase

import app.api.ApiService
import domain.BenefitEventCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetFreeTrialCategoriesUseCase(
    private val apiService: ApiService,
) {
    operator fun invoke(): Flow<List<BenefitEventCategory>> =
        flow { emit(apiService.getFreeTrialCategories().data.orEmpty().map { it.toBenefitEventCategory() }) }
}
