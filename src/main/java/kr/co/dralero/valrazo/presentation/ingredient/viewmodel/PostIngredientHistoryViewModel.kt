/*
 * Sends an ingredient-history post for an ingredient id and ignores both its result and any error.
 */
package kr.co.dralero.valrazo.presentation.ingredient.viewmodel

import base.BaseViewModel
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import usecase.PostIngredientHistoryUseCase

class PostIngredientHistoryViewModel(
    private val postIngredientHistoryUseCase: PostIngredientHistoryUseCase
) : BaseViewModel() {
    fun postHistory(ingredientId: Int) {
        // The subscription is held in compositeDisposable with the view model's other disposables.
        compositeDisposable.add(
            ApiCallHelper.subscribeQuietly(
                postIngredientHistoryUseCase.execute(ingredientId),
                EmptyAction,
                IgnoreErrorHandler
            )
        )
    }
}
