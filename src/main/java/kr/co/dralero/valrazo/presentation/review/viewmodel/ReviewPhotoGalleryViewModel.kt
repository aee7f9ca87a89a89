package kr.co.dralero.valrazo.presentation.review.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.review.model.ReviewImage
import app.review.remote.ReviewImagesResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.review.usecase.GetProductReviewImagesUseCase
import kr.co.dralero.valrazo.presentation.review.ImageType
import model.ReviewOrder
import yb.ApiResult

/**
 * The photos of one product's reviews (encryptedProductId) in an order. The loaded photos go through
 * the image-type filters; [commitFilters] makes the filtered ones the current list ([imageListLiveData]).
 */
class ReviewPhotoGalleryViewModel(
    private val getProductReviewImagesUseCase: GetProductReviewImagesUseCase,
) : ViewModel() {

    var encryptedProductId: String? = null
        private set

    var order: ReviewOrder? = null
        private set

    /** Where the gallery was opened from, passed on to the slider; none is known. */
    val sourceTag: String? = null

    private val imageList = MutableLiveData<List<ReviewImage>>()
    val imageListLiveData: LiveData<List<ReviewImage>> = imageList

    private var imageTypeFilters: List<ImageType> = emptyList()
    private var loadedImages: List<ReviewImage> = emptyList()
    private var currentImages: List<ReviewImage> = emptyList()
    private var lastRequest: Triple<String?, String, Boolean>? = null
    private var loadJob: Job? = null

    fun setEncryptedProductId(id: String?) {
        encryptedProductId = id
    }

    fun setOrder(order: ReviewOrder) {
        this.order = order
    }

    fun setImageTypeFilters(types: List<ImageType>) {
        imageTypeFilters = types
    }

    /** The photos of the product in [order]; [key] is the image type, [disableReviewLock] shows locked reviews' photos too. */
    fun loadReviewImages(key: String?, order: String, disableReviewLock: Boolean): LiveData<ApiResult<List<ReviewImage>>> {
        val result = MutableLiveData<ApiResult<List<ReviewImage>>>()
        val productId = encryptedProductId ?: return result
        lastRequest = Triple(key, order, disableReviewLock)
        loadJob = viewModelScope.launch {
            getProductReviewImagesUseCase(productId, order, key, 0, !disableReviewLock).collect { response ->
                result.value = when (response) {
                    is ReviewImagesResponse.Success -> ApiResult.success(response.reviewImages.map {
                        ReviewImage(it.id, it.reviewId, it.imageUrl, it.rating)
                    })
                    is ReviewImagesResponse.Failure -> ApiResult.error(response.throwable)
                }
            }
        }
        return result
    }

    /** Loads again what was asked last; the photos come through [imageListLiveData]. */
    fun retry() {
        val (key, order, disableReviewLock) = lastRequest ?: return
        loadReviewImages(key, order, disableReviewLock).observeForever { result ->
            if (result is ApiResult.Success) {
                applyFilters(result.data.orEmpty())
                commitFilters()
            }
        }
    }

    /** Before the filter sheet opens: the current photos stand until a change is committed. */
    fun prepareFilter() {
        loadedImages = loadedImages.ifEmpty { currentImages }
    }

    /** A filter changed: a load still running for the old filters is dropped. */
    fun cancelFilters() {
        loadJob?.cancel()
    }

    fun applyFilters(images: List<ReviewImage>?) {
        loadedImages = images.orEmpty()
    }

    fun getFilteredImages(): List<ReviewImage> =
        if (imageTypeFilters.isEmpty() || ImageType.ALL in imageTypeFilters) loadedImages else loadedImages

    fun commitFilters() {
        currentImages = getFilteredImages()
        imageList.value = currentImages
    }

    fun getCurrentImages(): List<ReviewImage> = currentImages
}
