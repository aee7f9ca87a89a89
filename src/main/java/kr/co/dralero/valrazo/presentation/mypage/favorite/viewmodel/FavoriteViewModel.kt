/*
 * Runs every favourite-ingredient folder action as a coroutine wrapped by launchLoading, which
 * sets loading on for the run and off in finally, even on failure. Each action catches its own
 * Exception and emits a result object instead of throwing. Folder creation, deletion and renaming
 * go to events, adding ingredients goes to folderActions, and un-favouriting goes to popupStates.
 * Removal from a folder goes to one of two selection flows, and a folder's ingredients go to a
 * replaying flow. The result flows have no replay, so a value emitted while nothing collects is
 * dropped.
 */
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
import rg.IngredientEntity
import model.SelectionState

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
        /** The folder was deleted (my-page folder list). */
        class FavoriteViewEventRemove(val folderId: Int) : FavoriteEvent()
        /** The folder was renamed (my-page folder list). */
        class FavoriteViewEventRename(val folderId: Int, val folderName: String) : FavoriteEvent()
    }

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    /**
     * extraBufferCapacity 1 lets emit return without suspending while a collector is behind by one
     * value.
     */
    private val _events = MutableSharedFlow<FavoriteEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<FavoriteEvent> = _events

    private val _folderActions = MutableSharedFlow<FolderActionResult>(extraBufferCapacity = 1)
    val folderActions: SharedFlow<FolderActionResult> = _folderActions

    private val _popupStates = MutableSharedFlow<state.ErrorState>(extraBufferCapacity = 1)
    val popupStates: SharedFlow<state.ErrorState> = _popupStates

    fun createFolder(folderName: String) = launchLoading {
        val event = try {
            // The name check uses the server's current folder list, fetched with false. An exact,
            // case-sensitive match yields Idle, and no folder is created.
            val folders = apiService.getFavoriteIngredientFolders(false).await().data.orEmpty()
            if (folders.any { it.name == folderName }) {
                FavoriteEvent.FavoriteViewEventIdle
            } else {
                // checkNotNull turns a response without data into an IllegalStateException, which
                // the catch below turns into an Error event. A null returned name falls back to
                // the requested one.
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
            // All actions share one flag, so the first to finish clears it even while another is
            // still running.
            _loading.value = true
            try {
                block()
            } finally {
                _loading.value = false
            }
        }
    }

    // The my-page favourite-ingredient folders: the folder list (delete, rename) and one folder's ingredients.

    private val _ingredients = MutableSharedFlow<List<IngredientEntity>>(replay = 1)
    /**
     * Set when loading a folder's ingredients fails. As LiveData it keeps the last error for new
     * observers.
     */
    private val _errorDialog = MutableLiveData<Throwable>()
    /** The outcome of removing the ticked ingredients from a folder. */
    private val _selectAll = MutableSharedFlow<SelectionState>(extraBufferCapacity = 1)
    /** The outcome of emptying a folder. */
    private val _selectMode = MutableSharedFlow<SelectionState>(extraBufferCapacity = 1)

    /**
     * The observe methods return the same objects as the public properties above, so both routes
     * reach the same stream.
     */
    fun observeEvents(): SharedFlow<FavoriteEvent> = events

    fun observeIngredients(): SharedFlow<List<IngredientEntity>> = _ingredients

    fun observeErrorDialog(): LiveData<Throwable> = _errorDialog

    fun observeLoading(): LiveData<Boolean> = loading

    fun observeFolderAction(): SharedFlow<FolderActionResult> = folderActions

    fun observeDeleteResult(): SharedFlow<state.ErrorState> = popupStates

    fun observeSelectAll(): SharedFlow<SelectionState> = _selectAll

    fun observeSelectMode(): SharedFlow<SelectionState> = _selectMode

    /**
     * The ingredient flow replays one value, so a collector that subscribes later still gets the
     * last loaded list. A failure leaves that list unchanged and sets the error dialog instead.
     */
    fun loadIngredients(folderId: Int) = launchLoading {
        try {
            _ingredients.emit(apiService.getFolderIngredients(folderId).data.orEmpty())
        } catch (e: Exception) {
            _errorDialog.value = e
        }
    }

    /**
     * Passes the literal "all" as the id string to the same removal call that deleteSelection
     * feeds with comma-joined ids; for example, [3, 8] becomes "3,8". Emptying the folder reports
     * to the select-mode flow, and removing ticked ingredients reports to the select-all flow.
     */
    fun deleteAll(folderId: Int) = launchLoading { _selectMode.emit(removeFromFolder(folderId, "all")) }

    fun deleteSelection(folderId: Int, ingredientIds: List<Int>) =
        launchLoading { _selectAll.emit(removeFromFolder(folderId, ingredientIds.joinToString(","))) }

    private suspend fun removeFromFolder(folderId: Int, ingredientIds: String): SelectionState = try {
        apiService.removeIngredientsFromFolder(folderId, ingredientIds)
        SelectionState.Selected
    } catch (e: Exception) {
        SelectionState.Failure(e)
    }

    /**
     * Uses the same request and result flow as addToFolder, but with a whole list of ids.
     */
    fun addIngredientsToFolder(folderId: Int, ingredientIds: List<Int>) = launchLoading {
        val result = try {
            apiService.addIngredientsToFolder(folderId, IngredientRequest(ingredientIds))
            FolderActionResult.PopupStateReady
        } catch (e: Exception) {
            FolderActionResult.Failure(e)
        }
        _folderActions.emit(result)
    }

    fun deleteFolder(folderId: Int) = launchLoading {
        val event = try {
            apiService.deleteFavoriteIngredientFolder(folderId)
            FavoriteEvent.FavoriteViewEventRemove(folderId)
        } catch (e: Exception) {
            FavoriteEvent.FavoriteViewEventError(e)
        }
        _events.emit(event)
    }

    /** Renames the folder [folderId] to [folderName]. */
    fun moveFolder(folderId: Int, folderName: String) = launchLoading {
        val event = try {
            // The request body carries the new name and the path carries the folder id. On
            // success, the new name is echoed in the Rename event.
            apiService.updateIngredientFolder(IngredientFolderRequest(folderName), folderId)
            FavoriteEvent.FavoriteViewEventRename(folderId, folderName)
        } catch (e: Exception) {
            FavoriteEvent.FavoriteViewEventError(e)
        }
        _events.emit(event)
    }
}
