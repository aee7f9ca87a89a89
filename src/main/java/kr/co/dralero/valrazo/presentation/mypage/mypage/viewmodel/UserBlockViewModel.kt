package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.categories.UserBlockRequest
import base.BaseViewModel
import event.Event
import io.reactivex.rxkotlin.addTo
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import user.User
import user.UserRepository

/**
 * Whether the signed-in user blocks another user, and blocking or unblocking them. [closeEvent] asks the screen
 * to close when the user to block no longer exists.
 */
class UserBlockViewModel(
    private val api: ApiService,
    private val userRepository: UserRepository
) : BaseViewModel() {

    val loginUser: User? get() = userRepository.getUserInfo()

    val currentUserId: String get() = userRepository.getUserToken().orEmpty()

    private val blockedLiveData = MutableLiveData<Boolean>()
    val isBlocked: LiveData<Boolean> = blockedLiveData

    private val closeLiveData = MutableLiveData<Event<Boolean>>()
    val closeEvent: LiveData<Event<Boolean>> = closeLiveData

    private val blockedUsersLiveData = MutableLiveData<List<Int>>()

    /** The ids of the users the signed-in user blocks ([refreshUser]). */
    val blockedUsers: LiveData<List<Int>> = blockedUsersLiveData

    fun refreshUser() {
        ApiCallHelper.subscribe(api.getUserBlocks(currentUserId.toInt()), { response ->
            blockedUsersLiveData.value = response.data.orEmpty().map { it.blockUserId }
        }).addTo(compositeDisposable)
    }

    /** The user whose block state was last loaded: the one unblockUser unblocks. */
    private var otherUserId = 0

    fun loadBlockState(otherUserId: Int) {
        this.otherUserId = otherUserId
        ApiCallHelper.subscribe(api.getUserBlocks(currentUserId.toInt()), { response ->
            blockedLiveData.value = response.data.orEmpty().any { it.blockUserId == otherUserId }
        }).addTo(compositeDisposable)
    }

    fun blockUser(userId: String, request: UserBlockRequest) {
        ApiCallHelper.subscribe(api.blockUser(userId.toInt(), request), { blockedLiveData.value = true }, {
            closeLiveData.value = Event(true)
        }).addTo(compositeDisposable)
    }

    fun unblockUser(userId: String) {
        ApiCallHelper.subscribe(api.deleteBlock(userId.toInt(), otherUserId), { blockedLiveData.value = false })
            .addTo(compositeDisposable)
    }
}
