/*
 * Holds the block state behind the my-page block screens: it loads the blocked users from the user
 * repository, blocks or unblocks one user through ApiCallHelper, and exposes the results as
 * LiveData. A successful blockUser or loadBlockState stores the BlockUser in selectedUser, and
 * unblockUser needs that value for its blockId, so one of them has to succeed first. The loading
 * LiveData is the one published as isBlocked, and the error LiveData is the one published as
 * closeEvent. Every subscription joins one CompositeDisposable, which onCleared clears.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import base.Resource
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.domain.user.usecase.FetchProfileUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase
import kr.co.dralero.valrazo.domain.user.usecase.UploadProfileImageUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import app.mypage.UserInfo
import register.RegisterType
import app.block.BlockUser
import user.User
import app.categories.UserBlockRequest
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo

class UserBlockViewModel(private val userRepo: UserRepositoryImpl,
                       private val getUserUseCase: GetSignedInUserUseCase,
                       private val getUserIdUseCase: GetUserTokenUseCase,
                       private val updateUserPhotoUseCase: UploadProfileImageUseCase,
                       private val getMyInfoUseCase: FetchProfileUseCase) : ViewModel() {
    private var selectedUser: BlockUser? = null
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val mutableUpdateState = MutableLiveData<Boolean>()
    private val mutableLoading = MutableLiveData<Boolean>()
    private val updateState: LiveData<Boolean> = mutableUpdateState
    private val mutableError = MutableLiveData<Resource<Boolean>>()
    private val error: LiveData<Resource<Boolean>> = mutableError
    private val loading: LiveData<Boolean> = mutableLoading
    private val userList: LiveData<List<BlockUser>>
    private val mutableSelectState = MutableLiveData<Boolean>()
    private val selectState: LiveData<Boolean> = mutableSelectState
    private val mutableUserList = MutableLiveData<List<BlockUser>>()
    private val mutableDeleteState = MutableLiveData<Boolean>()
    private val deleteState: LiveData<Boolean> = mutableDeleteState

    init {
        // This must stay after mutableUserList's declaration, because initializers run in text
        // order and it would otherwise read an uninitialized property.
        userList = mutableUserList
    }

    /**
     * Errors from the list stream are dropped, so the LiveData keeps its last list. postValue
     * accepts values from whatever thread the repository delivers on.
     */
    fun loadUserList() {
        val disposable = userRepo
                .allBlockUsers
                .subscribe({ blockUserList -> mutableUserList.postValue(blockUserList) }) { /* do nothing */ }
        disposable.addTo(disposables)
    }

    fun getUserList(): LiveData<List<BlockUser>> = userList

    /**
     * False when the list has not loaded yet or is empty. userId must be a decimal integer string,
     * since toInt() throws NumberFormatException otherwise.
     */
    fun containsUser(userId: String): Boolean = userList.value?.any {
        // Example: "42" matches a BlockUser whose id is 42, while "abc" throws.
        it.id == userId.toInt()
    } ?: false

    fun loadBlockState(blockUserId: Int) {
        // A null result from loadBlockedUserPage means nothing is subscribed or tracked.
        userRepo.loadBlockedUserPage(blockUserId)?.subscribe({
            // The loaded BlockUser is kept for a later unblockUser, and true on the loading
            // LiveData reads as blocked through isBlocked.
            selectedUser = it
            mutableLoading.postValue(true)
        }) {
            mutableLoading.postValue(false)
        }?.let { it.addTo(disposables) }
    }

    /**
     * This does nothing until loadBlockState or blockUser has set selectedUser.
     */
    fun unblockUser(userId: String) {
        selectedUser?.let {
            // userId is parsed to Int here too, so a non-numeric id throws before the request.
            // Success posts false to the flag that isBlocked reads, and an error posts
            // Resource(true) to closeEvent.
            ApiCallHelper.execute(
                            userRepo.unblockUser(userId.toInt(), it.blockId),
                            { mutableLoading.postValue(false) }
                    ) { mutableError.postValue(Resource(true)) }.addTo(disposables)
        }
    }

    val loginUser: User get() = getUserUseCase.getUser()
    val currentUserId: String get() = getUserIdUseCase.getUserToken()

    private val mutableProfile = MutableLiveData<User>()
    private val profile: LiveData<User> = mutableProfile

    /**
     * Both are public names for private LiveData. isBlocked becomes true after a block or
     * block-state load, and false after an unblock or a failed block-state load.
     */
    val closeEvent: LiveData<Resource<Boolean>> get() = error
    val isBlocked: LiveData<Boolean> get() = loading

    fun blockUser(userId: String, block: UserBlockRequest) {
        // A non-numeric userId throws here, before any request is built.
        val apiCall = userRepo.blockUserRequest(userId.toInt(), block)
        val disposable = ApiCallHelper.execute(
                apiCall,
                onSuccess = { blockUser ->
                    mutableLoading.postValue(true)
                    selectedUser = blockUser
                },
                onError = {
                    mutableError.postValue(Resource(true))
                }
        )
        disposable.addTo(disposables)
    }

    // Maps the profile's type value to the matching RegisterType
    fun getUserInfoType(): Single<RegisterType> =
            (getMyInfoUseCase
                    .fetchProfile()
                    .map { userInfo: UserInfo ->
                        RegisterType.values().first {
                            // first() throws NoSuchElementException when no RegisterType has this
                            // value.
                            it.value == userInfo.type
                        }
                    })

    /**
     * Clearing disposes the pending repository and API subscriptions, so their callbacks stop
     * posting to this view model.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
