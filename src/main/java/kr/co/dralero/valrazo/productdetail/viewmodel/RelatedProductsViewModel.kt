/*
 * Holds a product's related items, fetched through ApiService and mapped by RelatedProductMapper,
 * as LiveData for the product id, an emptiness flag and the item list. loadProduct clears the
 * shared compositeDisposable before each request, so only the newest response is delivered.
 * reset() restores the blank state.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import base.BaseViewModel
import dto.RelatedProductMapper
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import rxutil.RxConverter
import io.reactivex.rxkotlin.addTo

class RelatedProductsViewModel(private val webservice: ApiService) : BaseViewModel() {

    private val mutableProductId = MutableLiveData<String>()
    val productId: LiveData<String> = mutableProductId

    private val mutableIsEmpty = MutableLiveData<Boolean>()
    val isEmpty: LiveData<Boolean> = mutableIsEmpty

    private val mutableProducts = MutableLiveData<List<Any>>()
    val products: LiveData<List<Any>> = mutableProducts

    /**
     * This is assigned only when a request is made, so a loadRequiredOnly call keeps the previous
     * value.
     */
    var encryptedProductId: String = ""
        private set

    fun setProducts(products: List<Any>) {
        mutableProducts.value = products
    }

    fun setIsEmpty(isEmpty: Boolean) {
        mutableIsEmpty.value = isEmpty
    }

    fun setProductId(productId: String) {
        mutableProductId.value = productId
    }

    fun reset() {
        setProductId("")
        setProducts(emptyList())
        setIsEmpty(true)
    }

    fun clearDisposables() {
        // clear() disposes the current subscriptions but, unlike dispose(), leaves the container
        // usable for later requests.
        compositeDisposable.clear()
    }

    fun loadProduct(productId: Int, encryptedProductId: String, loadRequiredOnly: Boolean) {
        // Clearing happens before the early return, so even a loadRequiredOnly call drops a
        // pending response for an earlier product.
        clearDisposables()
        if (loadRequiredOnly) {
            return
        }

        this.encryptedProductId = encryptedProductId
        ApiCallHelper.subscribe(RxConverter.wrap(webservice.getRelatedProducts(productId)), { dto ->
            setProductId(dto.data?.productId ?: "")
            // A missing data block or a missing product list both count as empty.
            setIsEmpty(dto.data?.products?.isEmpty() ?: true)
            val relatedProducts = dto.data?.products?.let { list ->
                RelatedProductMapper.map(list)
            } ?: emptyList()
            setProducts(relatedProducts)
        }, {}).addTo(compositeDisposable)
    }

    fun hasProducts() = hasItems(products.value)

    companion object {
        // Examples: null gives false, an empty list gives false, and a list with one item gives
        // true.
        fun hasItems(items: List<Any>?) = items?.isNullOrEmpty() == false
    }
}
