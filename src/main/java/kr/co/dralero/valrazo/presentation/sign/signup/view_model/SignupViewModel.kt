/*
 * Keeps four agreement flags as LiveData, each starting at false, and derives an all-agreed value
 * and a required-agreed value from them. Toggle methods flip single flags or all of them at once.
 * The flags are later copied into a display state and a sign-up request. Privacy policy URLs are
 * republished as an event.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import base.BaseViewModel
import base.Resource

import entity.PrivacyPolicyUrls
import entity.SignupCompleteDisplayState

import kr.co.dralero.valrazo.presentation.util.combineFour
import kr.co.dralero.valrazo.presentation.util.combineThree
import request.SignupRequest

class SignupViewModel : BaseViewModel() {

    val termsAgreed = MutableLiveData(false)
    val privacyAgreed = MutableLiveData(false)
    val marketingAgreed = MutableLiveData(false)
    val ageAgreed = MutableLiveData(false)
    /**
     * True only when all four flags are true, marketing included. For example, terms, privacy and
     * age true with marketing false gives false.
     */
    val allAgreed = combineFour(
        termsAgreed,
        privacyAgreed,
        marketingAgreed,
        ageAgreed
    ) { terms, privacy, marketing, age -> (terms!! && privacy!! && marketing!! && age!!) }

    /**
     * Marketing is not part of this check. Only terms, privacy and age are needed.
     */
    val requiredAgreed = combineThree(
        termsAgreed,
        privacyAgreed,
        ageAgreed
    ) { terms, privacy, age  -> (terms!! && privacy!! && age!!) }

    private val privacyPolicyUrlsEvent = MutableLiveData<Resource<PrivacyPolicyUrls>>()
    val privacyPolicyUrls: LiveData<Resource<PrivacyPolicyUrls>> = privacyPolicyUrlsEvent

    fun toggleTerms() {
        val currentValue = termsAgreed.value ?: return
        termsAgreed.value = !currentValue
    }

    fun toggleAge() {
        val currentValue = ageAgreed.value ?: return
        ageAgreed.value = !currentValue
    }

    fun togglePrivacy() {
        val currentValue = privacyAgreed.value ?: return
        privacyAgreed.value = !currentValue
    }

    fun toggleMarketing() {
        val currentValue = marketingAgreed.value ?: return
        marketingAgreed.value = !currentValue
    }

    /**
     * The combined value decides the result. If any flag is false, all four become true. Only when
     * all four are true do they all become false.
     */
    fun toggleAll() {
        val currentValue = allAgreed.value ?: return
        termsAgreed.value = !currentValue
        privacyAgreed.value = !currentValue
        marketingAgreed.value = !currentValue
        ageAgreed.value = !currentValue
    }

    /**
     * Only isAgeRestricted changes, and it takes the age flag, or false when the flag is unset.
     */
    fun updateCompleteDisplay(previousData: SignupCompleteDisplayState): SignupCompleteDisplayState {
        return previousData.copy(
            isAgeRestricted = ageAgreed.value ?: false
        )
    }

    /** The marketing agreement, into the sign-up. */
    fun applyTo(request: SignupRequest): SignupRequest = request.copy(marketingAgreed = marketingAgreed.value == true)

    fun showPrivacyPolicy(privacyPolicyUrls: PrivacyPolicyUrls) {
        privacyPolicyUrlsEvent.value = Resource(privacyPolicyUrls)
    }
}
