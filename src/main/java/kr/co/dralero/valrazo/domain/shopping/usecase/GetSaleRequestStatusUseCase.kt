package kr.co.dralero.valrazo.domain.shopping.usecase

import kr.co.dralero.valrazo.data.product.repo.ProductRepositoryImpl
import rxutil.asSingle
import salerequest.SaleRequestStatus
import user.UserRepository
import io.reactivex.Single

class GetSaleRequestStatusUseCase(
    private val productRepository: ProductRepositoryImpl,
    private val userRepository: UserRepository,
) {

    class NotFoundException() : Exception()

    fun getSaleRequestStatus(goodsId: Int): Single<SaleRequestStatus> {
        val userId = userRepository.currentUserId()
        /**
         * Both a missing user and a non-numeric id such as "abc" lead to NotFoundException,
         * because toIntOrNull returns null.
         */
        val numericUserId = userId?.toIntOrNull()
            ?: return Single.error(NotFoundException())

        return Single.create { emitter ->
            productRepository.fetchSearchResults(
                goodsId = goodsId,
                userUid = numericUserId,
            ).asSingle().subscribe(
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
