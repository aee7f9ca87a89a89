package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import base.Resource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.data.search.repo.SearchRepositoryImpl

class ProductFolderViewModel(
    private val searchRepository: SearchRepositoryImpl
) : BaseViewModel() {

    /**
     * Both calls report through this single value, so an observer cannot tell a save check from a
     * folder update except by the Boolean inside.
     */
    private val mutableResult = MutableLiveData<Resource<Boolean>>()
    val result: LiveData<Resource<Boolean>>
        get() = mutableResult

    fun observeProductSaved(productId: Int) {
        viewModelScope.launch {
            searchRepository.isProductFavorite(productId)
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
                    // Ignore
                }
                .collect {
                    mutableResult.value = Resource(true)
                }
        }
    }

}
