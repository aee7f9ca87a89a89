package faq

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.Faq

/** The FAQ entries of support/faqs, in the server's order. */
class GetFaqUseCase(private val apiService: ApiService) {
    fun execute(): Flow<List<Faq>> = flow {
        emit(apiService.getFaqs().data.orEmpty().map { Faq(it.question.orEmpty(), it.answer.orEmpty()) })
    }
}
