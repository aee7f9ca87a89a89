/*
 * Runs an event entry form. Repositories supply the event detail, the event options and the saved
 * delivery address, and those results fill MutableLiveData fields that callers read and write
 * through getters. Every network call follows one chain: the repository source, `showLoading` on
 * subscribe, `reload` when it ends, subscription through ApiCallHelper, and the disposable added
 * to `compositeDisposable()`. `eventId` stays 0 until `setEventId` runs, so it must be set before
 * the fetch and submit calls. Submission runs only after `isFormValid` passes, and that check
 * publishes the first failure through `agreementState` and `getInvalidField()`.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import base.BaseViewModel
import base.Resource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import ad.event.dto.EventEntry
import model.EventOption
import ad.event.dto.EventStatus
import model.GetFormResponse
import ad.event.dto.SnsInfo
import model.SnsType

import kr.co.dralero.valrazo.data.shopping.repo.ShoppingRepository
import kr.co.dralero.valrazo.domain.user.usecase.FetchNoticesUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.event.data.EventRepository
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.FormValidator
import kr.co.dralero.valrazo.presentation.util.FormValidator.MaxLengthRule
import kr.co.dralero.valrazo.presentation.util.FormValidator.PatternRule
import kr.co.dralero.valrazo.presentation.util.FormValidator.RequiredRule
import kr.co.dralero.valrazo.presentation.util.FormValidator.ValidationResult
import kr.co.dralero.valrazo.presentation.util.FormValidator.ValidationResult.Invalid
import kr.co.dralero.valrazo.presentation.util.StringLoader

import app.commerce.DeliveryAddress
import kr.co.dralero.valrazo.R
import rx.RxConverter
import ui.EventDetail

/**
 * Each call reads the user token from `userIdUseCase` again, so no token is cached in this class.
 */
class EventFormViewModel(
    private val eventRepository: EventRepository,
    private val shoppingRepository: ShoppingRepository,
    private val resourceProvider: StringLoader,
    private val userIdUseCase: GetUserTokenUseCase,
    private val getUserAuthentication: FetchNoticesUseCase
) : BaseViewModel() {

    /**
     * The five address and phone fields are handed out as MutableLiveData by the getters below.
     * They are filled by `applyFormData` and `setAddress` and read by `validateRecipient` and
     * `submitForm`.
     */
    private val recipientName = MutableLiveData<String>()
    private val addressDetail = MutableLiveData<String>()
    private val zipCode = MutableLiveData<String>()
    private val address = MutableLiveData<String>()
    /**
     * `cellphoneText` joins these parts with "-". `applyFormData` puts three empty parts here when
     * the form has none.
     */
    private val cellphoneParts = MutableLiveData<List<String>>()
    /**
     * Starts as false. Once null it stays null under `toggleAgreement`, and `isFormValid` lets
     * null pass.
     */
    private val agreementChecked = MutableLiveData<Boolean>(false)

    private val selectedOptionData = MutableLiveData<EventOption>()
    val selectedOption: LiveData<EventOption> = selectedOptionData

    private val isOpenData = MutableLiveData<Boolean>()
    val isOpen: LiveData<Boolean> = isOpenData

    private val instagramIdData = MutableLiveData<String?>()

    private val contentData = MutableLiveData<EventEntry>()
    val content: LiveData<EventEntry> = contentData

    /**
     * False only when `categoryIndex` is 2 and `listType` is not 50. For example, 2 and 50 give
     * true, 2 and 10 give false, and 3 with any `listType` gives true.
     */
    val contentEnabled: LiveData<Boolean> = content.map { entry ->
        entry.categoryIndex != 2 || entry.listType == 50
    }

    /**
     * Passed as the event key to `joinEvent`, `getEventDetail`, `getEventOptions` and
     * `submitEvent`.
     */
    private var eventId: Int = 0
    /**
     * Raw value from `setItemLimit`. `fetchOptions` reads it through `getItemLimit`, which turns 0
     * into null.
     */
    private var itemLimit: Int? = null
    /**
     * Set by `validateRecipient` to the first address field that failed. Cleared at the start of
     * every `isFormValid` read.
     */
    private var invalidField: DeliveryAddress.InvalidField? = null

    private val eventDetailData = MutableLiveData<EventDetail?>()
    val eventDetail: LiveData<EventDetail?> = eventDetailData

    private val isLoadingData = MutableLiveData<Boolean>()
    /**
     * `errorState` shares the same LiveData as `isLoadingData`, and only `fetchEvent` writes to
     * it.
     */
    val errorState: LiveData<Boolean> = isLoadingData

    private val eventDetailStateData = MutableLiveData<Resource<Boolean?>>()
    val eventDetailState: LiveData<Resource<Boolean?>> = eventDetailStateData

    /**
     * Holds the Invalid result of whichever check in `isFormValid` failed first, not only the
     * agreement check.
     */
    private val agreementStateData = MutableLiveData<Any>()
    val agreementState: LiveData<Any> = agreementStateData

    /**
     * Joins the event through a Completable. Of the two lambdas handed to `subscribeCompletable`,
     * the first sets the flag to true and the second to false.
     */
    fun fetchEvent() {
        val completable =
            eventRepository.joinEvent(userIdUseCase.getUserToken(), eventId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }
                .doFinally { reload() }

        val result = ApiCallHelper.subscribeCompletable(
            completable,
            { isLoadingData.setValue(true) },
            { isLoadingData.setValue(false) }
        )

        result.addTo(compositeDisposable())
    }

    /**
     * On success it publishes the detail, the Instagram id and the returned form. On error it
     * clears the detail and the id and emits ErrorState.
     */
    fun fetchEventDetail() {
        val single = eventRepository.getEventDetail(userIdUseCase.getUserToken(), eventId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { reload() }

        val result = ApiCallHelper.subscribeSingle(
            single,
            { response: GetFormResponse ->
                eventDetailData.value = response.getDetail()
                // The id becomes null when the response has no SNS info.
                getInstagramIdLive().value = response.getSnsInfo()?.getId()
                // Overwrites every address field, including values the user already typed.
                applyFormData(response.getForm())
            }
        ) { droppableErrorResponse ->
            eventDetailData.value = null
            getInstagramIdLive().value = null
            emitEvent(BaseViewModel.ErrorState())
        }

        result.addTo(compositeDisposable())
    }

    /**
     * Fills the form from the saved delivery address. This chain has no `observeOn`, unlike the
     * event calls. Whichever of this call and `fetchEventDetail` finishes last decides the field
     * values.
     */
    fun fetchShoppingInfo() {
        val single = shoppingRepository.getDeliveryAddress(userIdUseCase.getUserToken())
            .doOnSubscribe { showLoading() }
            .doFinally { reload() }

        val result = ApiCallHelper.subscribeSingle(
            single,
            { deliveryAddress -> applyFormData(deliveryAddress) },
            { errorResponse ->
                emitEvent(BaseViewModel.ErrorState())
            }
        )

        result.addTo(compositeDisposable())
    }

    /**
     * Uses `doOnEvent`, so `reload` runs on success or error but not when the subscription is
     * disposed first, which differs from the `doFinally` calls above.
     */
    fun fetchOptions() {
        val single = eventRepository.getEventOptions(
            eventId,
            userIdUseCase.getUserToken(),
            itemLimit = getItemLimit()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doOnEvent { _, _ -> reload() }

        val result = ApiCallHelper.subscribeSingle(
            single,
            { eventEntry ->
                isOpenData.value = eventEntry?.status() == EventStatus.OPEN
                contentData.value = eventEntry
            }
        ) { droppableErrorResponse ->
            emitEvent(ErrorEvent())
        }

        result.addTo(compositeDisposable())
    }

    /**
     * Checks the form, then fetches notices through `RxConverter.toSingle`. A success wraps the
     * returned value in a Resource, and an error posts `Resource(false)`.
     */
    fun submitApplication() {
        if (!isFormValid) {
            return
        }

        val single =
            RxConverter.toSingle(getUserAuthentication.fetchNotices())
                .doOnSubscribe { showLoading() }
                .doOnEvent { _, _ -> reload() }

        val result = ApiCallHelper.subscribeSingle(
            single,
            { eventDetailStateData.value = Resource(it) },
            { eventDetailStateData.value = Resource(false) }
        )

        result.addTo(compositeDisposable())
    }

    /**
     * `hasPayment` is passed unchanged to `submitEvent` and defaults to false.
     */
    fun submitForm(hasPayment: Boolean = false) {
        if (!isFormValid) {
            return
        }

        val content = content.value
        var snsInfo: SnsInfo? = null
        // SNS info is sent only for INSTAGRAM content, with the id trimmed. An empty string stands
        // in for null, although `isFormValid` has already rejected a blank id.
        if (content != null && content.snsType == SnsType.INSTAGRAM) {
            val instagramId = instagramIdLiveValue
            snsInfo = SnsInfo(instagramId?.trim() ?: "")
        }

        // Built from the raw field values. The phone number is the joined `cellphoneText`, e.g.
        // "010-1234-5678".
        val deliveryAddress = DeliveryAddress(
            recipientName.value,
            cellphoneText,
            zipCode.value,
            address.value,
            addressDetail.value
        )

        // `isFormValid` already required an option. This guard returns quietly, with no error
        // event.
        val value = selectedOptionData.value
            ?: return

        val single = eventRepository.submitEvent(
            userIdUseCase.getUserToken(),
            eventId,
            value.id,
            deliveryAddress,
            snsInfo,
            hasPayment
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doOnEvent { _, _ -> reload() }

        // The success flag and message are placed into a new EventDetail on the same LiveData that
        // `fetchEventDetail` fills.
        val result = ApiCallHelper.subscribeSingle(
            single,
            { successResponse ->
                eventDetailData.setValue(
                    EventDetail(
                        successResponse.success,
                        successResponse.message
                    )
                )
            }
        ) { droppableErrorResponse -> emitEvent(BaseViewModel.ErrorState()) }

        result.addTo(compositeDisposable())
    }

    /**
     * Flips true and false. A null value stays null.
     */
    fun toggleAgreement() {
        agreementChecked.setValue(
            if (agreementChecked.value != null) !agreementChecked.value!! else null
        )
    }

    /**
     * Each read runs the checks in this order: recipient fields, selected option, Instagram id
     * when the content needs it, agreement. The first failure writes an Invalid result to
     * `agreementState` and returns false, so every read has side effects.
     */
    val isFormValid: Boolean
        get() {
            invalidField = null
            val errorMessageFormat = resourceProvider.getString(
                R.string.required_error_msg_format
            )

            val result = validateRecipient()
            when (result) {
                is Invalid -> {
                    agreementStateData.value = result
                    return false
                }

                else -> {}
            }

            if (selectedOption.value == null) {
                agreementStateData.value = Invalid(
                    String.format(errorMessageFormat, contentName)
                )
                return false
            }

            val content = content.value
            // The Instagram check applies only when the loaded content's SNS type is INSTAGRAM. A
            // null or blank id fails.
            if (content != null && content.snsType == SnsType.INSTAGRAM) {
                val instagramId = instagramIdLiveValue
                if (instagramId == null || instagramId.isBlank()) {
                    agreementStateData.value = Invalid(
                        String.format(
                            errorMessageFormat,
                            resourceProvider.getString(
                                R.string.instagraminfo_idfieldtitle
                            )
                        )
                    )
                    return false
                }
            }

            // Only an explicit false fails. Null passes.
            if (agreementChecked.value != null && agreementChecked.value == false) {
                agreementStateData.value = Invalid(
                    String.format(
                        errorMessageFormat,
                        resourceProvider.getString(
                            R.string.agreement_user
                        )
                    )
                )
                return false
            }

            return true
        }

    fun setItemLimit(itemLimit: Int?) {
        this.itemLimit = itemLimit
    }

    /**
     * Both 0 and null give null, and any other value is returned as is. For example, 5 gives 5.
     */
    fun getItemLimit(): Int? {
        if (itemLimit != null && itemLimit == 0) {
            return null
        }
        return itemLimit
    }

    /**
     * Gives "" when content or its name is null, so callers never get null.
     */
    val contentName: String
        get() = if (content.value != null && content.value!!.contentName != null) {
            content.value!!.contentName!!
        } else ""

    /**
     * Checks the fields in this order and stops at the first failure: name (required, at most 20),
     * phone (required, pattern), zip (required, at most 7), address (required, at most 255),
     * detail (required, at most 255). Before returning, it records the failing field in
     * `invalidField`.
     */
    private fun validateRecipient(): ValidationResult {
        val errorMessageFormatNotEmail = resourceProvider.getString(
            R.string.required_error_msg_format
        )
        val errorMessageFormatMaxLength = resourceProvider.getString(
            R.string.max_length_error_msg_format
        )

        var recipientNameValidationResult = FormValidator.validate(
            recipientName.value,
            listOf(
                RequiredRule(
                    String.format(errorMessageFormatNotEmail, "받는분")
                ),
                MaxLengthRule(
                    20,
                    String.format(errorMessageFormatMaxLength, "받는분", 20)
                )
            )
        )

        if (recipientNameValidationResult is Invalid) {
            invalidField = DeliveryAddress.InvalidField.RECIPIENT_NAME
            return recipientNameValidationResult
        }

        // The phone is checked as the joined text, not as separate parts.
        recipientNameValidationResult = FormValidator.validate(
            cellphoneText,
            listOf(
                RequiredRule(
                    String.format(errorMessageFormatNotEmail, "휴대폰")
                ),
                PatternRule(
                    "(01\\d)-(\\d{3,4})-(\\d{4})",
                    resourceProvider.getString(
                        R.string.cellphone_error_msg
                    )
                )
            )
        )

        if (recipientNameValidationResult is Invalid) {
            invalidField = DeliveryAddress.InvalidField.CELLPHONE
            return recipientNameValidationResult
        }

        // The zip and address rules use the same literal label in their messages.
        recipientNameValidationResult = FormValidator.validate(
            zipCode.value,
            listOf(
                RequiredRule(
                    String.format(errorMessageFormatNotEmail, "배송지")
                ),
                MaxLengthRule(
                    7,
                    String.format(errorMessageFormatMaxLength, "배송지", 7)
                )
            )
        )

        if (recipientNameValidationResult is Invalid) {
            invalidField = DeliveryAddress.InvalidField.ZIP_CODE
            return recipientNameValidationResult
        }

        recipientNameValidationResult = FormValidator.validate(
            address.value,
            listOf(
                RequiredRule(
                    String.format(errorMessageFormatNotEmail, "배송지")
                ),
                MaxLengthRule(
                    255,
                    String.format(errorMessageFormatMaxLength, "배송지", 255)
                )
            )
        )

        if (recipientNameValidationResult is Invalid) {
            invalidField = DeliveryAddress.InvalidField.ADDRESS
            return recipientNameValidationResult
        }

        recipientNameValidationResult = FormValidator.validate(
            addressDetail.value,
            listOf(
                RequiredRule(
                    String.format(errorMessageFormatNotEmail, "나머지주소")
                ),
                MaxLengthRule(
                    255,
                    String.format(errorMessageFormatMaxLength, "나머지주소", 255)
                )
            )
        )

        if (recipientNameValidationResult is Invalid) {
            invalidField = DeliveryAddress.InvalidField.ADDRESS_DETAIL
            return recipientNameValidationResult
        }

        // Reached only when all five fields pass.
        invalidField = null
        return ValidationResult.Valid
    }

    private val instagramIdLiveValue: String?
        get() = instagramIdData.value

    fun getEventId(): Int {
        return eventId
    }

    fun getInvalidField(): DeliveryAddress.InvalidField? {
        return invalidField
    }

    fun getAddressLive(): MutableLiveData<String> {
        return address
    }

    fun getAddressDetailLive(): MutableLiveData<String> {
        return addressDetail
    }

    fun getCellphoneParts(): MutableLiveData<List<String>> {
        return cellphoneParts
    }

    /**
     * ["010", "1234", "5678"] gives "010-1234-5678". Gives null when no parts are set.
     */
    val cellphoneText: String?
        get() = if (cellphoneParts.value == null) null else cellphoneParts.value!!.joinToString("-")

    fun getRecipientNameLive(): MutableLiveData<String> {
        return recipientName
    }

    fun getZipCodeLive(): MutableLiveData<String> {
        return zipCode
    }

    /**
     * Returned as mutable, so callers can set the id that `isFormValid` and `submitForm` read.
     */
    fun getInstagramIdLive(): MutableLiveData<String?> {
        return instagramIdData
    }

    fun getAgreementChecked(): MutableLiveData<Boolean> {
        return agreementChecked
    }

    fun setEventId(eventId: Int) {
        this.eventId = eventId
    }

    fun setSelectedOption(option: EventOption?) {
        selectedOptionData.value = option
    }

    /**
     * Sets the zip code and the main address together and leaves the detail line unchanged.
     */
    fun setAddress(recipientZipcode: String, recipientAddress: String) {
        address.value = recipientAddress
        zipCode.value = recipientZipcode
    }

    /**
     * Emitted only when `fetchOptions` fails. The other calls emit ErrorState.
     */
    class ErrorEvent internal constructor() : BaseViewModel.BaseEvent()

    /**
     * A null form sets every text field to null. The phone parts are copied into a new list, and
     * missing or empty parts become three empty strings so the joined text keeps its dash layout.
     */
    fun applyFormData(form: DeliveryAddress?) {
        recipientName.value = form?.name
        addressDetail.value = form?.detailAddress
        zipCode.value = form?.zipcode
        address.value = form?.address
        cellphoneParts.value = if (form != null && form.cellphoneParts != null && form.cellphoneParts!!.isNotEmpty())
            form.cellphoneParts!!.toMutableList()
        else
            mutableListOf("", "", "")
    }

    companion object
}
