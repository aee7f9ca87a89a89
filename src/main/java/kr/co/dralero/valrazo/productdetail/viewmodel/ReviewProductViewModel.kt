/*
 * Turns a ProductDetail's products into ReviewProductEntity items and tracks the selected one,
 * which defaults to the first. Both outputs pass through distinctUntilChanged, so observers hear
 * only values that differ by equals. requests is a child CompositeDisposable registered in
 * BaseViewModel's compositeDisposable.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import base.BaseViewModel
import kr.co.dralero.valrazo.domain.shopping.usecase.GetReviewProductUseCase
import kr.co.dralero.valrazo.domain.shopping.usecase.ReviewProductEntity
import productmodel.Product
import productmodel.ProductDetail
import io.reactivex.disposables.CompositeDisposable

class ReviewProductViewModel(
    private val getReviewProductUseCase: GetReviewProductUseCase,
) : BaseViewModel() {

    private lateinit var requests: CompositeDisposable

    private val mutableProducts = MutableLiveData<List<ReviewProductEntity>>()
    val products: LiveData<List<ReviewProductEntity>> = mutableProducts.distinctUntilChanged()

    private val mutableSelectedProduct = MutableLiveData<ReviewProductEntity>()
    val selectedProduct: LiveData<ReviewProductEntity> = mutableSelectedProduct.distinctUntilChanged()

    init {
        resetRequests()
    }

    /**
     * Disposes the previous child set and registers a fresh one. The disposed set stays inside
     * compositeDisposable until that is cleared.
     */
    fun resetRequests() {
        if (::requests.isInitialized) {
            requests.dispose()
        }
        requests = CompositeDisposable().also {
            compositeDisposable.add(it)
        }
    }

    fun updateProducts(detail: ProductDetail) {
        val products = detail.products.map {
            ReviewProductEntity(
                id = it.id,
                productName = it.name,
                imageUrl = it.imageUrl.orEmpty(),
                encryptedProductId = it.encryptedId,
            )
        }
        // postValue applies later on the main thread, so a selectProduct call made right after may
        // still match against the old list.
        mutableProducts.postValue(products)
        mutableSelectedProduct.postValue(products.firstOrNull())
    }

    fun selectProduct(product: Product) {
        // Products are matched by encryptedProductId. An unknown product leaves the current
        // selection unchanged.
        val selected = mutableProducts.value?.firstOrNull {
            it.encryptedProductId == product.encryptedId
        } ?: return
        mutableSelectedProduct.value = selected
    }
}
