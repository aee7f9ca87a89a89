package kr.co.dralero.valrazo.presentation.sign.signup.view_model

import af.UserProfile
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

/** The skin step of the sign-up: skin type and personal colour (one each) and skin concerns (several). */
class SkinSignUpViewModel(private val api: ApiService) : BaseViewModel() {
    private val skinTypes = MutableLiveData<ProfileManager>()
    private val personalColors = MutableLiveData<ProfileManager>()
    private val skinConcerns = MutableLiveData<ProfileManager>()
    private val mutableNetworkError = MutableLiveData<Resource<Throwable?>>()

    fun signUpItems(): LiveData<ProfileManager> = skinTypes

    fun personalColorItems(): LiveData<ProfileManager> = personalColors

    fun headerItems(): LiveData<ProfileManager> = skinConcerns

    /** A failed load (data = the error), answered by a retry dialog. */
    fun networkError(): LiveData<Resource<Throwable?>> = mutableNetworkError

    /** The chosen skin type, personal colour and skin concerns, into the sign-up. */
    fun applyTo(request: SignupRequest): SignupRequest {
        val skinType = skinTypes.value
        return request.copy(
            profileOptionIds = request.profileOptionIds + skinType?.selectedIds.orEmpty() +
                personalColors.value?.selectedIds.orEmpty() + skinConcerns.value?.selectedIds.orEmpty(),
            skinTypes = skinType?.options?.items.orEmpty().filter { skinType!!.isSelected(it.id) }
                .map { UserProfile.OptionItem(it.id, it.key, it.title) }
        )
    }

    /** Loads the options once; again only after a failure. */
    fun load() {
        if (skinTypes.value != null) return
        ApiCallHelper.subscribeSingle(RxConverter.applySchedulers(api.profileOptionGroups()), { groups ->
            groups["SKIN_TYPE"]?.let { skinTypes.value = ProfileManager(it, false) }
            groups["PERSONAL_COLOR"]?.let { personalColors.value = ProfileManager(it, false) }
            groups["SKIN_TROUBLE"]?.let { skinConcerns.value = ProfileManager(it, true) }
        }, { mutableNetworkError.value = Resource(it) }).addTo(compositeDisposable)
    }
}
