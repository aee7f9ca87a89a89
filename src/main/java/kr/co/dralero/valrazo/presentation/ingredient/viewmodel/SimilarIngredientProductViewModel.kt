/*
 * Fetches similar products by product id and name, wraps the response in a SimilarProductResult
 * and exposes it. Two further streams are derived from it with LiveData map: the selected product,
 * and whether the product list is empty.
 */
package kr.co.dralero.valrazo.presentation.ingredient.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import base.BaseViewModel
import ingredient.ProductItem
import ingredient.SimilarProductResult
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import logging.AppLogger
import usecase.GetSimilarIngredientProductUseCase

class SimilarIngredientProductViewModel (
    private val getSimilarIngredientProductUseCase: GetSimilarIngredientProductUseCase
) : BaseViewModel() {
    private val productsData = MutableLiveData<SimilarProductResult>()

    val products: LiveData<SimilarProductResult> = productsData
    /**
     * The mapped streams recompute on every new products value, and only while they have active
     * observers.
     */
    val selectedProduct: LiveData<ProductItem> = products.map(SelectProductMapper)
    val hasNoProducts: LiveData<Boolean> = products.map(IsEmptyProductsMapper)

    fun loadSimilarProducts(productId: Int?, name: String?) {
        compositeDisposable.add(
            ApiCallHelper.subscribe(
                getSimilarIngredientProductUseCase.execute(productId, name),
                {
                    productsData.value = SimilarProductResult.from(it, 260000)
                },
                { throwable ->
                    finishLoading()
                    // A failure leaves products unchanged, so hasNoProducts emits nothing for it.
                    AppLogger.e(throwable)
                }
            ))
    }

    companion object
}
