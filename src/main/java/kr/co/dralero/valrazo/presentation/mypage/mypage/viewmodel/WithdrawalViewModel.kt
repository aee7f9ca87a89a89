/*
 * Backs the withdrawal and my-page screens. Each load method starts one Rx or Flow request and
 * writes its result into its own LiveData; failures either send an ErrorState event or are logged.
 * checkAppVersion stores the fetched profile and then marks the first entry of the fixed
 * checked-items list as checked. withdrawWithReason subscribes to the reason request only after
 * the profile arrives, and pairs the server's answer with the member's RegisterType for pageState.
 * Rx subscriptions join compositeDisposable from BaseViewModel, and the Flow is collected in
 * viewModelScope.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import ih.BaseViewModel
import ih.BaseViewModel.ErrorState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.domain.user.usecase.FetchProfileUseCase
import kr.co.dralero.valrazo.domain.user.usecase.FetchUserUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase
import kr.co.dralero.valrazo.presentation.home.data.HomeRepository
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import oa.RxConverter
import qg.DeactivationReasonUseCase
import rg.PushSubscription
import app.mypage.UserInfo
import register.RegisterType
import ti.MyPageItem
import ze.FolderResult
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo

class WithdrawalViewModel(
    private val userRepository: UserRepositoryImpl,
    private val homeRepository: HomeRepository,
    private val userUseCase: GetSignedInUserUseCase,
    private val checkAppVersionUseCase: FetchUserUseCase,
    private val getMyInfoUseCase: FetchProfileUseCase,
    private val getDeactivationReasonUseCase: DeactivationReasonUseCase,
) : BaseViewModel() {

    private val _itemsLiveData: MutableLiveData<List<MyPageItem>> = MutableLiveData()
    val items: LiveData<List<MyPageItem>>
        get() = _itemsLiveData

    private val stateLiveData: MutableLiveData<PushSubscription> = MutableLiveData()
    val state: LiveData<PushSubscription>
        get() = stateLiveData

    private val _profileLiveData: MutableLiveData<MyPageItemViewType> = MutableLiveData()
    val profileLiveData: LiveData<MyPageItemViewType>
        get() = _profileLiveData

    private val _userInfoLiveData: MutableLiveData<List<MyPageItem>> = MutableLiveData()
    val userInfoState: LiveData<List<MyPageItem>>
        get() = _userInfoLiveData

    private val _pageState: MutableLiveData<Pair<Boolean, RegisterType?>> = MutableLiveData()
    val pageState: LiveData<Pair<Boolean, RegisterType?>>
        get() = _pageState

    fun loadUserInfo() {
        ApiCallHelper.subscribe(
            homeRepository.fetchMyPageItems(),
            {
                _itemsLiveData.value = it.items
            },
            {
                sendEvent(ErrorState())
            }
        ).addTo(compositeDisposable)
    }

    fun loadProfile() {
        ApiCallHelper.subscribe(
            userRepository.fetchPushSubscription(),
            {
                stateLiveData.value = it
            },
            {
                sendEvent(ErrorState())
            }
        ).addTo(compositeDisposable)
    }

    fun loadItems() {
        viewModelScope.launch {
            getDeactivationReasonUseCase.flow()
                .catch {
                    AppLogger.e(it)
                }.collect {
                    _userInfoLiveData.value = it
                }
        }
    }

    fun checkAppVersion(userNo: Int) {
        ApiCallHelper.subscribe(
            RxConverter.applySchedulers(checkAppVersionUseCase.fetchUser(userNo)),
            { result ->
                if (result is FolderResult.Success) {
                    // Only a FolderResult.Success updates the profile and the checked items. Other
                    // results are ignored, and errors are only logged as warnings.
                    _profileLiveData.value = result.data
                    refreshFirstItem()
                }
            },
            {
                AppLogger.w(it)
            }
        ).addTo(compositeDisposable)
    }

    /**
     * The list is copied and reassigned, so observers receive a new list. Example:
     * [Checkable(checked=false), Banner, ...] becomes [Checkable(checked=true), Banner, ...]. A
     * null value stays null.
     */
    fun refreshFirstItem() {
        // Marks the first item as checked when it is a checkable item
        _checkedItemsLiveData.value = _checkedItemsLiveData.value?.toMutableList()?.apply {
            // The list always has six items (set below, and this method keeps its size), so index
            // 0 exists; an empty list would throw here.
            val firstItem = this[0]
            if (firstItem is MyPageItem.Checkable) {
                this[0] = firstItem.copy(checked = true)
            }
        }
    }

    fun leaveService(type: String, value: Boolean, callback: ((Boolean) -> Unit)?) {
        // finishPageLoad runs when the request is subscribed, and refresh runs when it ends either
        // way. A request error becomes false, so callback receives false instead of the error
        // branch running.
        ApiCallHelper.subscribe(
            userRepository.updateUserOption(type, value)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { finishPageLoad() }
                .doFinally { refresh() }
                .onErrorReturn {
                    false
                },
            {
                callback?.invoke(it)
            },
            {}
        ).addTo(compositeDisposable)
    }

    /**
     * 유저의 탈퇴 사유를 서버로 전송한다.
     */
    fun withdrawWithReason(reason: String) {
        val reasonObserver = userRepository.submitWithdrawReason(reason)
        val myInfoObserver = getMyInfoUseCase.fetchProfile()

        // The reason request runs only inside flatMap, after the profile loads. Example: the
        // server answers true, so pageState gets (true, the RegisterType of the profile's
        // registerType). A failure of either request sends ErrorState and leaves pageState unset.
        ApiCallHelper.subscribe(
            RxConverter.applySchedulers(
                myInfoObserver
                    .flatMap { userInfo: UserInfo -> reasonObserver.map { isLeave: Boolean ->
                        isLeave to RegisterType.from(userInfo.registerType)
                    } }
            ),
            {
                _pageState.value = it
            },
            {
                sendEvent(ErrorState())
            }
        ).addTo(compositeDisposable)
    }

    /**
     * This is declared after the methods, but it is only read inside them, so it is initialised
     * before any of them can run.
     */
    private val _checkedItemsLiveData = MutableLiveData<List<MyPageItem>>(
        listOf(
            MyPageItem.Checkable(),
            MyPageItem.Banner, MyPageItem.Menu, MyPageItem.Footer, MyPageItem.Header,
            MyPageItem.Divider
        )
    )
    val checkedItems: LiveData<List<MyPageItem>>
        get() = _checkedItemsLiveData

    /**
     * Returns null when there is no current user.
     */
    fun getAccountId(): String? = userUseCase.getUser()?.id?.toString()

    /**
     * Null when there is no current user or that user has no email.
     */
    fun getAccountEmail(): String? = userUseCase.getUser()?.email
}
