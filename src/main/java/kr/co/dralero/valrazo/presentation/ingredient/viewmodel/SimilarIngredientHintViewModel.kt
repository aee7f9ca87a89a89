/*
 * Loads similar-ingredient hint sections from a use case, converts each entity with fromEntity and
 * publishes the list through hintSections. On failure it instead ends loading, posts a LoadState
 * holding an error status and logs the throwable.
 */
package kr.co.dralero.valrazo.presentation.ingredient.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import ih.ResourceStatus
import ingredient.SimilarIngredientHintSection
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import logging.AppLogger
import usecase.GetSimilarIngredientHintSectionUseCase

class SimilarIngredientHintViewModel (
    private val getSimilarIngredientHintSectionUseCase: GetSimilarIngredientHintSectionUseCase
) : BaseViewModel() {

    private val hintSectionsData = MutableLiveData<List<SimilarIngredientHintSection>>()

    val hintSections: LiveData<List<SimilarIngredientHintSection>> = hintSectionsData

    /** Set when a load fails: the screen reads its status. */
    class LoadState(val status: ResourceStatus)

    /**
     * Written only on failure, so a later successful load leaves the last error state in place.
     */
    private val loadStateData = MutableLiveData<LoadState>()

    val loadState: LiveData<LoadState> = loadStateData

    fun loadHintSections() {
        compositeDisposable.add(
            ApiCallHelper.subscribe(
                getSimilarIngredientHintSectionUseCase.execute(),
                {
                    // An empty response publishes an empty list, and the sections keep the
                    // response order.
                    hintSectionsData.value = it
                        .map { section -> SimilarIngredientHintSection.fromEntity(section) }
                },
                { throwable ->
                    finishLoading()
                    // finishLoading runs before the error status is published.
                    loadStateData.value = LoadState(ResourceStatus.ErrorState(throwable))
                    AppLogger.e(throwable)
                }
            ))
    }
}
