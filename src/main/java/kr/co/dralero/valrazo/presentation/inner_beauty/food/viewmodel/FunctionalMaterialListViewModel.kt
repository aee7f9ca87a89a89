/*
 * Loads a food product's materials once per loadMaterials call and publishes either the list or a
 * failure flag for the screen to observe.
 */
package kr.co.dralero.valrazo.presentation.inner_beauty.food.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import material.MaterialDomain
import tagdata.TagDataSource

/** The functional materials of one food product. */
class FunctionalMaterialListViewModel(
    private val tagDataSource: TagDataSource
) : ViewModel() {
    /**
     * Holds no value until a load succeeds, so observers see nothing before then.
     */
    private val materialsMutable = MutableLiveData<List<MaterialDomain>>()
    val materials: LiveData<List<MaterialDomain>> = materialsMutable

    /** Set when the materials can't be loaded (an unknown product or no connection). */
    private val failedMutable = MutableLiveData<Boolean>()
    val failed: LiveData<Boolean> = failedMutable

    private val disposables = CompositeDisposable()

    fun loadMaterials(productId: Int) {
        disposables.add(
            tagDataSource.fetchTags(productId)
                .subscribe({ materialsMutable.value = it }, { failedMutable.value = true })
        )
    }

    override fun onCleared() {
        // Disposes the pending load so it cannot publish after the view model is gone.
        disposables.clear()
    }
}
