/*
 * Backs a delivery-address form with five LiveData fields that a view can bind to, fills them from
 * the stored address, checks them in a fixed order and sends them back as a new DeliveryAddress.
 * loadAddressInfo copies a fetched address into the fields through updateLiveData before it
 * publishes the success result. The phone is held as a list of parts and joined with "-" both for
 * validation and for saving. saveAddress does not call validate, so any checking has to happen
 * before it.
 */
package kr.co.dralero.valrazo.presentation.shopping.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ih.BaseViewModel
import ad.event.dto.SuccessResponse
import kr.co.dralero.valrazo.data.shopping.repo.ShoppingRepository
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.FormValidator
import kr.co.dralero.valrazo.presentation.util.StringLoader
import app.commerce.DeliveryAddress
import yb.ApiResult
import kr.co.dralero.valrazo.R

class OrderFormViewModel(
        val shoppingRepository: ShoppingRepository,
        val resourceProvider: StringLoader,
        val getUserIdUseCase: GetUserTokenUseCase
) : BaseViewModel() {

	val name = MutableLiveData<String>()
	val detailAddress = MutableLiveData<String>()
	val zipcode = MutableLiveData<String>()
	val address = MutableLiveData<String>()
	val phoneParts = MutableLiveData<List<String>>()

	/**
	 * A null address sets every text field to null. Example: phone "010-1234-5678" becomes ["010",
	 * "1234", "5678"], while a phone with no dashes becomes a one-element list.
	 */
	private fun updateLiveData(deliveryAddress: DeliveryAddress?) {
		name.value = deliveryAddress?.name
		detailAddress.value = deliveryAddress?.detailAddress
		zipcode.value = deliveryAddress?.zipcode
		address.value = deliveryAddress?.address
		val phone = deliveryAddress?.phone
		// The phone number is edited as three parts; start with empty parts when none is stored.
		phoneParts.value = if (!phone.isNullOrEmpty()) phone!!.split("-").toMutableList() else mutableListOf("", "", "")
	}

	/**
	 * Checks name, phone, zipcode, address and then detail address, and returns the first Invalid
	 * result. Later fields are not checked once one fails, so only one message is shown at a time;
	 * Valid is returned only when all five pass.
	 */
	fun validate(): FormValidator.ValidationResult {
		// The required format takes the field label, and the max-length format takes the label and
		// then the limit, through String.format.
		val requirelMsgFormat = resourceProvider.getString(R.string.required_error_msg_format)
		val maxLengthMsgFormat = resourceProvider.getString(R.string.max_length_error_msg_format)

		FormValidator.validate(
				name.value,
				listOf(
						FormValidator.RequiredRule(String.format(requirelMsgFormat, "받는분")),
						FormValidator.MaxLengthRule(20, String.format(maxLengthMsgFormat, "받는분", 20)))).apply {

			if (this is FormValidator.ValidationResult.Invalid) {
				return this
			}
		}

		// A null phoneParts passes null. The default three empty parts join to "--", which is not
		// null, so rejecting it is left to the rules. ["010", "1234", "5678"] joins to
		// "010-1234-5678", which fits the pattern's 01x, 3–4 digit and 4 digit groups.
		FormValidator.validate(
				phoneParts.value?.let { TextUtils.join("-", it) },
				listOf(
						FormValidator.RequiredRule(String.format(requirelMsgFormat, "휴대폰")),
						FormValidator.PatternRule(
								"(01\\d)-(\\d{3,4})-(\\d{4})",
								resourceProvider.getString(R.string.cellphone_error_msg)))).apply {

			if (this is FormValidator.ValidationResult.Invalid) {
				return this
			}
		}

		FormValidator.validate(
				zipcode.value,
				listOf(
						FormValidator.RequiredRule(String.format(requirelMsgFormat, "배송지")),
						FormValidator.MaxLengthRule(7, String.format(maxLengthMsgFormat, "배송지", 7)))).apply {

			if (this is FormValidator.ValidationResult.Invalid) {
				return this
			}
		}

		FormValidator.validate(
				address.value,
				listOf(
                        FormValidator.RequiredRule(String.format(requirelMsgFormat, "배송지")),
                        FormValidator.MaxLengthRule(255, String.format(maxLengthMsgFormat, "배송지", 255)))).apply {
            if (this is FormValidator.ValidationResult.Invalid) {
                return this
            }
        }

        FormValidator.validate(
                detailAddress.value,
                listOf(
                        FormValidator.RequiredRule(String.format(requirelMsgFormat, "나머지주소")),
                        FormValidator.MaxLengthRule(255, String.format(maxLengthMsgFormat, "나머지주소", 255)))).apply {
			if (this is FormValidator.ValidationResult.Invalid) {
				return this
			}
		}
		return FormValidator.ValidationResult.Valid
	}

	/**
	 * A new LiveData is returned for each call. On success the form fields are filled before the
	 * result is set; on error the fields are left as they were.
	 */
	fun loadAddressInfo(): LiveData<ApiResult<DeliveryAddress>> {
		val ret = MutableLiveData<ApiResult<DeliveryAddress>>()
		ApiCallHelper.subscribe(shoppingRepository.getDeliveryAddress(getUserIdUseCase.getUserToken()),
				onSuccess = {
					updateLiveData(it)
					ret.value = ApiResult.ResultFactory.success(it)
				},
				onError = { ret.value = ApiResult.ResultFactory.error<DeliveryAddress>(it) })
		return ret
	}

	/**
	 * After a null address has been loaded, phoneParts holds three empty strings. That list is not
	 * empty, so this returns false even though nothing was filled in.
	 */
	fun isAllEmpty(): Boolean {
		return name.value.isNullOrEmpty() &&
				phoneParts.value.isNullOrEmpty() &&
				zipcode.value.isNullOrEmpty() &&
				address.value.isNullOrEmpty() &&
				detailAddress.value.isNullOrEmpty()
	}

	/**
	 * Saves whatever the fields hold, without checking them. The phone parts are joined with "-"
	 * as in validate, and the values are passed in the order name, phone, zipcode, address, detail
	 * address.
	 */
	fun saveAddress(): LiveData<ApiResult<SuccessResponse>> {
		val deliveryAddress = DeliveryAddress(name.value,
				phoneParts.value?.let { TextUtils.join("-", it) },
				zipcode.value,
				address.value,
				detailAddress.value
		)

		val ret = MutableLiveData<ApiResult<SuccessResponse>>()
		ApiCallHelper.subscribe(
				shoppingRepository.saveDeliveryAddress(
						getUserIdUseCase.getUserToken(),
						deliveryAddress),
				onSuccess = { ret.value = ApiResult.ResultFactory.success(it) },
				onError = { ret.value = ApiResult.ResultFactory.error<SuccessResponse>(it) })
		return ret
	}

	/**
	 * Replaces only the address and zipcode. The detail address keeps its old value.
	 */
	fun updateAddress(recipientZipcode: String, recipientAddress: String) {
		this.address.value = recipientAddress
		this.zipcode.value = recipientZipcode
	}
}
