/*
 * Fetches the recommended keywords each time the flow is collected and emits an empty list when
 * the response has no data. The request runs on the injected dispatcher, since flowOn moves the
 * work above it onto that dispatcher.
 */
package kr.co.dralero.valrazo.domain.search.usecase

import app.api.ApiService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The effect and feeling keywords the search entrance recommends (search/effect-feelings/keywords). */
class GetEffectFeelingRecommendKeywordsUseCase(
    private val apiService: ApiService,
    private val ioDispatcher: CoroutineDispatcher,
) {
    operator fun invoke(): Flow<List<String>> = flow {
        emit(apiService.getEffectFeelingRecommendKeywords().data.orEmpty())
    }.flowOn(ioDispatcher)
}
