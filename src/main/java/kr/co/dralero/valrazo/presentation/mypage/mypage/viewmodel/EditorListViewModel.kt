/*
 * Loads the user's editors, caches them in editors and toggles one editor's subscription.
 * updateSubscription looks up its editor in that cache. subscribingEditors fills the cache on
 * success, and editorListChanged refills it from the repository's editor map while isSelectionMode
 * is on.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import base.BaseViewModel
import kr.co.dralero.valrazo.data.hwahaeplus.model.Editor
import kr.co.dralero.valrazo.data.hwahaeplus.repo.ValrazoPlusRepository
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import ad.event.dto.SuccessResponse
import yb.ApiResult

class EditorListViewModel(private val repository: ValrazoPlusRepository,
                          private val userIdUseCase: GetUserTokenUseCase) : BaseViewModel() {

    var isSelectionMode = false
    /**
     * Null until a load succeeds.
     */
    var editors: List<Editor>? = null

    /** True from a tap on an editor until this screen resumes. */
    private var detailOpened = false

    fun setDetailOpened(opened: Boolean) {
        detailOpened = opened
    }

    /**
     * Each call starts a new request and returns a fresh LiveData, and the list is cached before
     * it is published.
     */
    fun subscribingEditors(): LiveData<ApiResult<List<Editor>>> {
        val liveData = MutableLiveData<ApiResult<List<Editor>>>()
        ApiCallHelper.execute(
            repository.getEditors(userIdUseCase.getUserToken()),
            { editorList ->
                editors = editorList
                liveData.value = ApiResult.ResultFactory.success(editorList)
            },
            { failure -> liveData.value = ApiResult.ResultFactory.error(failure) }
        )
        return liveData
    }

    fun editorListChanged(): LiveData<Boolean> {
        // The mapping runs only while the result is observed. True tells the screen that editors
        // was just replaced, and false means it was left as is.
        return repository.getEditorMap().map { editors ->
            // In selection mode, only the followed editors are kept
            if (isSelectionMode) {
                this.editors = editors.values.filter { editor -> editor.isFollowed }
                true
            } else {
                false
            }
        }
    }

    /** Subscribes to the editor [editorId] (or unsubscribes); on success the listed editor shows the new state. */
    fun updateSubscription(editorId: String, isSubscribed: Boolean): LiveData<ApiResult<SuccessResponse>> {
        val liveData = MutableLiveData<ApiResult<SuccessResponse>>()
        // Null if nothing is cached or the id is absent. Then the request falls back to
        // editorId.toInt(), which throws for a non-numeric id, and no cached editor changes.
        val editor = editors?.firstOrNull { it.id == editorId }
        ApiCallHelper.execute(
            repository.updateEditor(editor?.editorIndex ?: editorId.toInt(), isSubscribed),
            { response ->
                if (response.success) editor?.isSubscribed = isSubscribed
                liveData.value = ApiResult.ResultFactory.success(response)
            },
            { failure -> liveData.value = ApiResult.ResultFactory.error(failure) }
        )
        return liveData
    }

}
