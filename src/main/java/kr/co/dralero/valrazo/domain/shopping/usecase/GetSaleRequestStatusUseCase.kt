/*
 * Looks up whether the current user has a sale request for a goods item. The user id must parse as
 * an Int. If it is missing or not numeric, for example "abc", the Single fails with
 * NotFoundException and no request is made. Otherwise the first state the repository returns is
 * emitted.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import kr.co.dralero.valrazo.data.product.repo.SaleRequestRepository
import salerequest.SaleRequestState
import user.UserRepository
import io.reactivex.Single

class GetSaleRequestStatusUseCase(
    private val productRepository: SaleRequestRepository,
    private val userRepository: UserRepository,
) {

    class NotFoundException() : Exception()

    fun getSaleRequestStatus(goodsId: Int): Single<SaleRequestState> {
        val userId = userRepository.currentUserId()
        val numericUserId = userId?.toIntOrNull()
            ?: return Single.error(NotFoundException())

        return Single.create { emitter ->
            emitter.setDisposable(productRepository.fetchSaleRequests(
                productId = goodsId,
                userId = numericUserId,
            ).subscribe(
                { statuses ->
                    // Falls back to an empty status when the server returns none
                    emitter.onSuccess(
                        statuses.firstOrNull() ?: createDefaultStatus()
                    )
                },
                {
                    // Every fetch error is reported as NotFoundException, and the original error
                    // is dropped.
                    emitter.onError(NotFoundException())
                }
            ))
        }
    }

    private fun createDefaultStatus(): SaleRequestState = SaleRequestState(isRequested = false)
}
