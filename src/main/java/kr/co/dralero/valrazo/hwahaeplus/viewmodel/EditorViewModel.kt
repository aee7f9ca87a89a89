/*
 * Pages editor collection items into a shared observable list, keeps the selected editor in sync
 * with the repository's editor map, and sends editor updates. Each load call returns its own new
 * LiveData that receives a success or error result. `editor` must be assigned before
 * loadEditorPage or observeSelectedEditor runs, or the lateinit access throws.
 */
package kr.co.dralero.valrazo.hwahaeplus.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import ih.BaseViewModel
import ad.event.dto.SuccessResponse
import app.hwahaeplus.ContentItem
import kr.co.dralero.valrazo.data.hwahaeplus.model.Editor
import kr.co.dralero.valrazo.data.hwahaeplus.model.EditorCollection
import kr.co.dralero.valrazo.data.hwahaeplus.repo.ValrazoPlusRepository
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import yb.ApiResult

class EditorViewModel(
    private val valrazoPlusRepository: ValrazoPlusRepository
) : BaseViewModel() {
    /**
     * Set from outside, then replaced by observeSelectedEditor whenever the map holds an entry for
     * its collections.
     */
    lateinit var editor: Editor

    /**
     * Holds every page loaded so far; it is only cleared when a load starts at offset zero.
     */
    var items = ObservableArrayList<ContentItem>()
        private set

    /**
     * currentItemCount is the paging offset: with 20 items shown, passing 20 fetches the next page
     * and appends it after them.
     */
    fun loadEditorPage(currentItemCount: Int): LiveData<ApiResult<List<ContentItem>>> {
        val liveData = MutableLiveData<ApiResult<List<ContentItem>>>()
        val editorCollection = EditorCollection(editor.editorIndex)
        // observeOn moves results to the main thread, where the list is changed and
        // LiveData.setValue is called.
        val disposable =
            valrazoPlusRepository.getEditorCollectionItems(currentItemCount, editorCollection)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Loading from the start replaces the current items
                    if (currentItemCount == 0) {
                        items.clear()
                    }
                }
        ApiCallHelper.subscribeSafely(disposable, success = {
            items.addAll(it)
            liveData.setValue(
                ApiResult.ResultFactory.success(it)
            )
        }, failure = { failureResult ->
            liveData.setValue(
                ApiResult.ResultFactory.error<List<ContentItem>>(failureResult)
            )
        })

        return liveData
    }

    fun observeSelectedEditor(): LiveData<Editor?> {
        // The mapping runs only while the returned LiveData is observed, and it emits null when no
        // entry matches.
        return valrazoPlusRepository.getEditorMap().map {
            // Keeps the stored editor in sync with the latest data for its collection
            val result = it[editor.collections]
            if (result != null){
                editor = result
            }
            result
        }
    }

    /**
     * Each call's update result goes only to the LiveData created for that call.
     */
    fun loadEditorItems(dateIndex: Int, isPromotionSelected: Boolean): LiveData<ApiResult<SuccessResponse>> {
        val liveData = MutableLiveData<ApiResult<SuccessResponse>>()
        ApiCallHelper.subscribeSafely(
            valrazoPlusRepository.updateEditor(
                dateIndex,
                isPromotionSelected
            ), success = {
                liveData.setValue(
                    ApiResult.ResultFactory.success(it)
                )
            }, failure = { failureResult ->
                liveData.setValue(
                    ApiResult.ResultFactory.error<SuccessResponse>(failureResult)
                )
            }
        )
        return liveData
    }
}
