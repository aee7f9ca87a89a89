/*
 * Exposes the signed-in user and that user's name through GetSignedInUserUseCase, and loads a user
 * list from getUserFollowers into the user LiveData. Loading is started when the request is
 * subscribed and stopped when it ends; failures are discarded, so the list stays unchanged.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import kr.co.dralero.valrazo.data.user.UserRepositoryImpl
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import model.User

class MyPageViewModel7(
    private val userRepository: UserRepositoryImpl,
    private val getUserUseCase: GetSignedInUserUseCase
) : BaseViewModel() {

    /**
     * Swallows every error, so a failed follower load leaves userState at its previous value and
     * shows no message.
     */
    object MyPageErrorIgnorer : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            // do nothing
        }
    }

    private val userState = MutableLiveData<List<User>>()
    val user: LiveData<List<User>> = userState


    fun getCurrentUser(): User? {
        return getUserUseCase.execute()
    }

    fun getUserName(): String? {
        val user = getUserUseCase.execute()
        return user?.name
    }
    /**
     * stopLoading sits in doFinally, so it runs after success, error or disposal, and the loading
     * state cannot stay on.
     */
    fun loadUser() {
        val followersQuery: io.reactivex.Single<List<User>> = userRepository.getUserFollowers()
            .doOnSubscribe {
                startLoading()
            }
            .doFinally {
                stopLoading()
            }
        ApiCallHelper.subscribeSingle(
            followersQuery,
            userState::postValue,
            MyPageErrorIgnorer
        )
    }
}
