package kr.co.dralero.valrazo.domain.shopping.usecase

import kr.co.dralero.valrazo.data.product.repo.ProductRepositoryImpl
import rxutil.asSingle
import salerequest.SaleRequestStatus
import user.UserRepository
import v8.p_2

class GetSaleRequestStatusUseCase(
    private val productRepository: ProductRepositoryImpl,
    private val userRepository: UserRepository,
) {

    class NotFoundException() : Exception()

    fun getSaleRequestStatus(goodsId: Int): p_2<SaleRequestStatus> {
        val userId = userRepository.currentUserId()
        /**
         * Both a missing user and a non-numeric id such as "abc" lead to NotFoundException,
         * because toIntOrNull returns null.
         */
        val numericUserId = userId?.toIntOrNull()
            ?: return p_2.k(NotFoundException())

        return p_2.c { emitter ->
            productRepository.fetchSearchResults(
                goodsId = goodsId,
                userUid = numericUserId,
            ).asSingle().x(
                { statuses ->
                    // Falls back to an empty status when the server returns none
                    emitter.onSuccess(
                        statuses.firstOrNull() ?: createDefaultStatus()
                    )
                },
                {
                    // Every fetch error becomes NotFoundException, and the original cause is
                    // discarded.
                    emitter.onError(NotFoundException())
                }
            )
        }
    }

    /**
     * This is an all-zero, false status used when the server returns no entries.
     */
    private fun createDefaultStatus(): SaleRequestStatus = SaleRequestStatus(0, 0, 0, false)
}
