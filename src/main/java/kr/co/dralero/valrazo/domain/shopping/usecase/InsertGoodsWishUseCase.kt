/*
 * Adds a goods item to the current user's wish list and follows the same pattern as the delete use
 * case. The user id is read when the method is called, and a missing id fails with
 * UserNotFoundException. The repository call runs inside Single.create, with its disposable
 * registered on the emitter.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import kr.co.dralero.valrazo.data.shopping.repo.CommerceRepository
import rxutil.asSingleUnit
import user.UserRepository
import io.reactivex.Single

class InsertGoodsWishUseCase(
    private val userRepository: UserRepository,
    private val commerceRepository: CommerceRepository,
) {

    class UserNotFoundException() : Exception()
    class InsertFailException() : Exception()

    fun insertGoodsWish(goodsIndex: Int): Single<Result<*>> {
        val userId = userRepository.currentUserId() ?: return Single.error(UserNotFoundException())

        return Single.create { emitter ->
            emitter.setDisposable(commerceRepository.insertGoodsWish(
                userId = userId,
                goodsId = goodsIndex
            ).asSingleUnit().subscribe(
                { result ->
                    emitter.onSuccess(Result.success(result))
                },
                {
                    // Success wraps the repository's own result, while any repository error
                    // becomes InsertFailException with no cause attached.
                    emitter.onError(InsertFailException())
                }
            ))
        }
    }
}
