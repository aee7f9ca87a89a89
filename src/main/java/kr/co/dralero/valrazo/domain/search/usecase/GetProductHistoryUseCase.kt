package kr.co.dralero.valrazo.domain.search.usecase

import entity.ProductCardEntity
import kotlinx.coroutines.rx2.await

/** The member's recently viewed products, newest first, for the coroutine callers. */
class GetProductHistoryUseCase(private val productHistoryUseCase: ProductHistoryUseCase) {

    suspend operator fun invoke(): List<ProductCardEntity> = productHistoryUseCase().await()
}
