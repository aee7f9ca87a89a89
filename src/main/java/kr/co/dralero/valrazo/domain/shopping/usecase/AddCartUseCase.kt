/*
 * Adds one goods option to the current user's cart and reports the outcome as a Single of Result.
 * The user id is read once, when addCart is called. If there is none, the Single succeeds with a
 * failure wrapping UserNotFoundException and no request is made. Otherwise the repository call
 * runs inside Single.create, with its disposable registered so that disposing the outer Single
 * disposes the request.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import app.dto.AddCartRequest
import app.dto.AddCartRequests
import kr.co.dralero.valrazo.data.shopping.repo.CommerceRepository
import retrofit2.HttpException
import rxutil.asSingleUnit
import user.UserRepository
import io.reactivex.Single

class AddCartUseCase(
    private val commerceRepository: CommerceRepository,
    private val userRepository: UserRepository,
) {

    /**
     * Delivered inside a successful Result rather than as a Single error.
     */
    class AlreadyInCart() : Exception()
    class UserNotFoundException() : Exception()

    fun addCart(
        goodsId: Int,
        goodsOptionId: Int,
        amount: Int,
        isCheck: Boolean,
        moveToCart: Boolean,
    ): Single<Result<*>> {
        val userId = userRepository.currentUserId()
            ?: return Single.just(Result.failure<Any>(UserNotFoundException()))

        return Single.create { emitter ->
            emitter.setDisposable(commerceRepository.addToCart(
                userId = userId,
                addCartRequest = AddCartRequests(
                    cartList = listOf(
                        AddCartRequest(
                            goodsIndex = goodsId,
                            goodsOptionIndex = goodsOptionId,
                            amount = amount,
                        )
                    )
                ),
                isCheck = isCheck,
                moveToCart = moveToCart,
            ).asSingleUnit().subscribe(
                { result ->
                    emitter.onSuccess(Result.success(result.first()))
                },
                { error ->
                    // 422 means the goods are already in the cart
                    if (error is HttpException && error.code() == 422) {
                        // The conflict becomes a normal success carrying Result.failure, so
                        // callers can tell it apart from errors that end the Single.
                        emitter.onSuccess(Result.failure<Any>(AlreadyInCart()))
                    } else {
                        // Every other failure, including other HTTP codes, ends the Single with
                        // the original error.
                        emitter.onError(error)
                    }
                }
            ))
        }
    }
}
