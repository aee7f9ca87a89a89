package kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.ingredient.IngredientRequest
import app.mypage.IngredientFolderRequest
import base.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import state.FolderActionResult

/**
 * The favourite-ingredient folder actions of the ingredient screens' detail popup: create a folder, add the
 * ingredient to one, remove it from the favourites. Each result goes out once through its flow.
 */
class FavoriteViewModel(private val apiService: ApiService) : BaseViewModel() {

    sealed class FavoriteEvent {
        /** The folder name is already taken: nothing was created. */
        object FavoriteViewEventIdle : FavoriteEvent()
        class FavoriteViewEventError(val error: Throwable) : FavoriteEvent()
        /** The folder was created. */
        class FavoriteViewEventMessage(val folderId: Int, val folderName: String) : FavoriteEvent()
    }

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _events = MutableSharedFlow<FavoriteEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<FavoriteEvent> = _events

    private val _folderActions = MutableSharedFlow<FolderActionResult>(extraBufferCapacity = 1)
    val folderActions: SharedFlow<FolderActionResult> = _folderActions

    private val _popupStates = MutableSharedFlow<state.ErrorState>(extraBufferCapacity = 1)
    val popupStates: SharedFlow<state.ErrorState> = _popupStates

    fun createFolder(folderName: String) = launchLoading {
        val event = try {
            val folders = apiService.getFavoriteIngredientFolders(false).await().data.orEmpty()
            if (folders.any { it.name == folderName }) {
                FavoriteEvent.FavoriteViewEventIdle
            } else {
                val created = checkNotNull(apiService.createIngredientFolder(IngredientFolderRequest(folderName)).data)
                FavoriteEvent.FavoriteViewEventMessage(created.id, created.name ?: folderName)
            }
        } catch (e: Exception) {
            FavoriteEvent.FavoriteViewEventError(e)
        }
        _events.emit(event)
    }

    fun addToFolder(folderId: Int, ingredientId: Int) = launchLoading {
        val result = try {
            apiService.addIngredientsToFolder(folderId, IngredientRequest(listOf(ingredientId)))
            FolderActionResult.PopupStateReady
        } catch (e: Exception) {
            FolderActionResult.Failure(e)
        }
        _folderActions.emit(result)
    }

    fun deleteIngredient(ingredientId: Int) = launchLoading {
        val popupState = try {
            apiService.deleteFavoriteIngredient(ingredientId)
            state.ErrorState.PopupEventClosed
        } catch (e: Exception) {
            state.ErrorState.Failure(e)
        }
        _popupStates.emit(popupState)
    }

    private fun launchLoading(block: suspend () -> Unit) {
        viewModelScope.launch {
            _loading.value = true
            try {
                block()
            } finally {
                _loading.value = false
            }
        }
    }
}
