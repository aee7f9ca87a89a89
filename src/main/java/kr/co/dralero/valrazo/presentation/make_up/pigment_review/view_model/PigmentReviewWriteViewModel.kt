package kr.co.dralero.valrazo.presentation.make_up.pigment_review.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.pigment.FeaturedProductDto
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** The pigment review writer: the makeup products found for a query, and the upload of a swatch photo of one. */
class PigmentReviewWriteViewModel(private val apiService: ApiService) : BaseViewModel() {
    private val _products = MutableLiveData<List<FeaturedProductDto>>()
    val products: LiveData<List<FeaturedProductDto>> = _products

    /** The product whose photo the server took. */
    private val _uploaded = MutableLiveData<FeaturedProductDto>()
    val uploaded: LiveData<FeaturedProductDto> = _uploaded

    private var searchDisposable: Disposable? = null

    fun searchProducts(query: String) {
        searchDisposable?.dispose()
        compositeDisposable.add(apiService.searchFeaturedProducts(query, 0, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _products.value = it.data.orEmpty() }, { sendEvent(ErrorState()) })
            .also { searchDisposable = it })
    }

    /** Sends the product's id and the photo ([image], of MIME type [type]) as one multipart form. */
    fun upload(product: FeaturedProductDto, image: ByteArray, type: String?) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("product_id", product.id.toString())
            .addFormDataPart("image", "pigment.jpg", image.toRequestBody(type?.toMediaTypeOrNull()))
            .build()
        compositeDisposable.add(apiService.uploadPigmentImage(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _uploaded.value = product }, { sendEvent(ErrorState()) }))
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
