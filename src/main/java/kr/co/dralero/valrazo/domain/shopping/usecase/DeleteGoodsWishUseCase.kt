/*
 * Removes a goods item from the current user's wish list through the commerce repository, in a
 * Single whose disposable is tied to the inner subscription. A missing user id fails the Single
 * with UserNotFoundException before any request is made.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import kr.co.dralero.valrazo.data.shopping.repo.CommerceRepository
import rxutil.asSingleUnit
import user.UserRepository
import io.reactivex.Single

class DeleteGoodsWishUseCase(
    private val userRepository: UserRepository,
    private val commerceRepository: CommerceRepository,
) {

    class UserNotFoundException() : Exception()
    class InsertFailException() : Exception()

    fun deleteGoodsWish(goodsIndex: Int): Single<Result<*>> {
        val userId = userRepository.currentUserId() ?: return Single.error(UserNotFoundException())
        return Single.create { emitter ->
            emitter.setDisposable(commerceRepository.deleteGoodsWish(
                userId = userId,
                goodsId = goodsIndex
            ).asSingleUnit().subscribe(
                {
                    emitter.onSuccess(Result.success(0))
                },
                {
                    // Any repository error is replaced by InsertFailException, which carries no
                    // cause.
                    emitter.onError(InsertFailException())
                }
            ))
        }
    }
}
