package kr.co.dralero.valrazo.domain.search.usecase

import kotlinx.coroutines.flow.Flow
import kr.co.dralero.valrazo.presentation.home.data.SearchKeywordRepository
import model.ImpressionKeyword

/** The recommended search keywords (each with its ad id and product), as many as asked for. */
class GetRecommendKeywordsUseCase(private val repository: SearchKeywordRepository) {

    fun execute(limit: Int): Flow<List<ImpressionKeyword>> = repository.getUserProfile(limit)
}
