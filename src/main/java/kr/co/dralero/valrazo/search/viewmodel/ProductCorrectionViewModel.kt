/*
 * Holds one product correction form and sends it. initProductCorrection must run first, because
 * every setter, hasNoImage and submitCorrection read the lateinit productCorrection. Each setter
 * swaps in a copy with one field changed. submitCorrection uploads any image first, submits the
 * form with the returned URL, and reports through the loading and submitResult LiveData.
 */
package kr.co.dralero.valrazo.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.pre_signed_url.PreSignedUrlType
import kr.co.dralero.valrazo.domain.pre_signed_url.UploadImageWithPresignedUrlUseCase
import model.ProductCorrection
import app.api.ApiService

class ProductCorrectionViewModel(
    private val searchRepository: ApiService,
    private val uploadImageWithPresignedUrlUseCase: UploadImageWithPresignedUrlUseCase,
) : BaseViewModel() {
    /**
     * Reading this before initProductCorrection throws UninitializedPropertyAccessException.
     */
    private lateinit var productCorrection: ProductCorrection

    private val mutableSubmitResult = MutableLiveData<Boolean>()
    val submitResult: LiveData<Boolean>
        get() = mutableSubmitResult

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = mutableLoading

    fun setCorrectionCategory(category: String) {
        productCorrection = productCorrection.copy(category = category)
    }

    fun setCorrectionContent(content: String) {
        productCorrection = productCorrection.copy(content = content)
    }

    /**
     * Null means no image. A non-null value is uploaded as a local path when the form is
     * submitted.
     */
    fun setCorrectionImageUrl(url: String?) {
        productCorrection = productCorrection.copy(imageUrl = url)
    }

    fun initProductCorrection(
        productId: Int,
        brandName: String,
        productName: String,
    ) {
        productCorrection = ProductCorrection(
            productId = productId,
            productBrand = brandName,
            productName = productName,
            category = "",
            content = "",
            imageUrl = null,
        )
    }

    fun submitCorrection() {
        viewModelScope.launch {
            mutableLoading.value = true

            // An upload failure posts false and ends loading without submitting.
            val imageUrl: String? = if (productCorrection.imageUrl == null) {
                null
            } else {
                // The stored value is passed as imagePath, and whatever the upload returns
                // replaces it in the submitted copy.
                runCatching {
                    uploadImageWithPresignedUrlUseCase.uploadImage(
                        imagePath = productCorrection.imageUrl!!,
                        type = PreSignedUrlType.PRODUCT_CORRECTION_IMAGE,
                    )
                }.getOrElse {
                    mutableSubmitResult.value = false
                    mutableLoading.value = false
                    return@launch
                }
            }

            // Any exception from submitForm becomes false, so on this path submitResult is set and
            // loading ends.
            val result = runCatching {
                searchRepository.submitForm(
                    productCorrection.copy(imageUrl = imageUrl),
                )
            }.getOrDefault(false)
            mutableSubmitResult.value = result
            mutableLoading.value = false
        }
    }
    /**
     * This also needs initProductCorrection to have run.
     */
    fun hasNoImage(): Boolean = productCorrection.imageUrl == null
}
