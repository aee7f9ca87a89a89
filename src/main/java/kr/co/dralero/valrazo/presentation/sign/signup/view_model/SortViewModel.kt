/*
 * Collects the scalp and health concern picks of the last sign-up step and adds them to the
 * sign-up request. Both option groups come from one request, made as soon as the view model is
 * built. The screen observes the two ProfileManager holders, and applyTo reads their selections
 * only when it is called, so a call before the load has ended adds nothing.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import base.BaseViewModel
import base.Resource
import ij.ProfileManager
import io.reactivex.rxkotlin.addTo
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import request.SignupRequest
import rx.RxConverter

/**
 * The last step of the sign-up: scalp and health concerns (several of each may be picked), then
 * [submit] sends the whole sign-up.
 */
class SortViewModel(private val api: ApiService) : BaseViewModel() {
    private val headers = MutableLiveData<ProfileManager>()
    private val options = MutableLiveData<ProfileManager>()
    private val mutableSubmitEvent = MutableLiveData<Resource<Unit>>()
    val submitEvent: LiveData<Resource<Unit>> = mutableSubmitEvent

    init {
        ApiCallHelper.subscribeSingle(RxConverter.applySchedulers(api.profileOptionGroups()), { groups ->
            groups["SCALP_CONCERN"]?.let { headers.value = ProfileManager(it, true) }
            groups["HEALTH_CONCERN"]?.let { options.value = ProfileManager(it, true) }
        }).addTo(compositeDisposable)
    }

    fun headerItems(): LiveData<ProfileManager> = headers

    fun optionItems(): LiveData<ProfileManager> = options

    fun submit() {
        // Only posts an event for the screen to act on; the request itself comes from applyTo.
        mutableSubmitEvent.value = Resource(Unit)
    }

    fun applyTo(request: SignupRequest): SignupRequest = request.copy(
        profileOptionIds = request.profileOptionIds +
            headers.value?.selectedIds.orEmpty() + options.value?.selectedIds.orEmpty()
    )
}
