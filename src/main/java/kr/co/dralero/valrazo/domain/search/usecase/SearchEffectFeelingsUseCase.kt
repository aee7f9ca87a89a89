package kr.co.dralero.valrazo.domain.search.usecase

import app.api.ApiService
import effectfeeling.EffectFeelingsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The effect feelings of a term: what is known of its recommended products (none are served yet) and the effect
 * keywords (search/effect-feelings/keywords) that the term names or is part of.
 */
class SearchEffectFeelingsUseCase(private val apiService: ApiService) {
    fun execute(query: String): Flow<Pair<EffectFeelingsResult, List<String>>> = flow {
        val keywords = apiService.getEffectFeelingRecommendKeywords().data.orEmpty()
        emit(EffectFeelingsResult() to keywords.filter { query.isNotBlank() && (it.contains(query) || query.contains(it)) })
    }
}
