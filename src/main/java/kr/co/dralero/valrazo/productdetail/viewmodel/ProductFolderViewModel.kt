/*
 * Handles favorite-product folders through ProductFolderRepository, running every call in
 * viewModelScope. Removing and adding products use flows and report through result: false after a
 * removal, true after an add. Loading and creating folders wrap the call in runCatching. Failures
 * are posted to toastEvent, except during removal, where they are swallowed. folderJob keeps the
 * latest folder load so it can be cancelled.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import base.Resource
import common.UiState
import folder.FolderItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.data.product.repo.ProductFolderRepository
import kr.co.dralero.valrazo.R

class ProductFolderViewModel(
    private val searchRepository: ProductFolderRepository
) : BaseViewModel() {

    private val mutableResult = MutableLiveData<Resource<Boolean>>()
    val result: LiveData<Resource<Boolean>>
        get() = mutableResult

    /**
     * Every emission from the removal flow posts Resource(false). Errors are dropped, so a failed
     * removal leaves result unchanged.
     */
    fun observeProductSaved(productId: Int) {
        viewModelScope.launch {
            searchRepository.removeFavoriteProduct(productId)
                .catch {
                    // Ignore
                }
                .collect {
                    mutableResult.value = Resource(false)
                }
        }
    }

    fun addProductToFolder(
        folderId: Int,
        productId: Int
    ) {
        viewModelScope.launch {
            searchRepository.updateFolderProduct(folderId, productId)
                .catch {
                    // A failed add goes to the toast stream only; result is not set.
                    mutableToastEvent.value = Resource(UiState.ErrorState(it))
                }
                .collect {
                    // Each value the update flow emits posts Resource(true), not just the first
                    // one.
                    mutableResult.value = Resource(true)
                }
        }
    }

    private val mutableFolderList = MutableLiveData<List<FolderItem>>()
    val folderList: LiveData<List<FolderItem>> = mutableFolderList
    private val mutableToastEvent = MutableLiveData<Resource<UiState>>()
    val toastEvent: LiveData<Resource<UiState>> = mutableToastEvent
    private var folderJob: Job? = null

    /** Drops a folder load still under way, so only the next load fills the list. */
    fun resetFolderSelection() {
        folderJob?.cancel()
    }

    fun loadFolders() {
        // Each call overwrites folderJob without cancelling the previous job, so
        // resetFolderSelection reaches only the most recent load.
        folderJob = viewModelScope.launch {
            runCatching { searchRepository.getFolders() }
                .onSuccess { folders ->
                    mutableFolderList.value = folders.map {
                        // Each folder gets the same favorite-folder icon, whatever its contents.
                        FolderItem(it.id, it.name, it.productCount, R.drawable.folder_icon_favorite_product_folder)
                    }
                }
                .onFailure { mutableToastEvent.value = Resource(UiState.ErrorState(it)) }
        }
    }

    /** The folder once created; a refused name (already taken, empty) goes to [toastEvent] instead. */
    fun createFolder(folderName: String): LiveData<FolderItem> = MutableLiveData<FolderItem>().also { created ->
        viewModelScope.launch {
            // Each call returns its own LiveData, so the caller must observe the returned
            // instance. The new folder starts with a count of 0. If the response name is null, the
            // requested name is used instead.
            runCatching { searchRepository.createFolder(folderName) }
                .onSuccess { created.value = FolderItem(it.id, it.name ?: folderName, 0, R.drawable.folder_icon_favorite_product_folder) }
                .onFailure { mutableToastEvent.value = Resource(UiState.ErrorState(it)) }
        }
    }

}
