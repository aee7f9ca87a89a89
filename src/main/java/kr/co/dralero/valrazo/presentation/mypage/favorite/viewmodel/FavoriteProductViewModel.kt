/*
 * Loads and edits favourite-product folders through coroutines in viewModelScope. The folder list
 * and folder deletion run through launchCatching, which on failure sets message and publishes the
 * server's error text. Product pages accumulate into products, and folderCount is set once the
 * last page is seen. Product removal reports its outcome through a callback. setUserId must be
 * called before loadFolders or loadFavorites, since both do nothing while the id is null.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.mypage.ProductFolderDto
import app.user.RemoveProductsRequest
import base.BaseViewModel
import entity.ProductCardEntity
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.data.product.repo.ProductFolderRepository
import ua.toApplyResponse

/**
 * The member's favourite products: the folders, a folder's products (page by page, [products] holds all loaded),
 * and deleting a folder or products from it. Nothing is loaded while no member is signed in ([setUserId] null).
 */
class FavoriteProductViewModel(
    private val apiService: ApiService,
    private val folderRepository: ProductFolderRepository,
) : BaseViewModel() {

    private var userId: Int? = null

    private val folders = MutableLiveData<List<ProductFolderDto>>()
    private val folderDeleted = MutableLiveData<Int>()
    private val errorMessage = MutableLiveData<String>()
    private val products = MutableLiveData<List<ProductCardEntity>>()
    private val folderCount = MutableLiveData<Int>()
    private val message = MutableLiveData<Boolean>()

    fun setUserId(userId: Int?) {
        this.userId = userId
    }

    fun folders(): LiveData<List<ProductFolderDto>> = folders

    fun folderDeleted(): LiveData<Int> = folderDeleted

    /** The server's message of a failed folder action. */
    fun errorMessage(): LiveData<String> = errorMessage

    fun products(): LiveData<List<ProductCardEntity>> = products

    fun folderCount(): LiveData<Int> = folderCount

    /** Set when a request failed. */
    fun message(): LiveData<Boolean> = message

    fun loadFolders() {
        if (userId == null) return
        launchCatching { folders.value = folderRepository.getFolders() }
    }

    fun deleteFolder(folderId: Int) {
        launchCatching {
            apiService.deleteProductFolder(folderId)
            folderDeleted.value = folderId
        }
    }

    /** The page of [folderId]'s products after the first [currentItemCount]; an empty later page only sets the count. */
    fun loadFavorites(folderId: Int, currentItemCount: Int) {
        if (userId == null) return
        launchCatching {
            val page = apiService.getFolderProducts(folderId, currentItemCount, PAGE_SIZE).data.orEmpty().map { dto ->
                ProductCardEntity(
                    id = dto.productId,
                    tootuId = dto.encryptedProductId.orEmpty(),
                    productName = dto.name.orEmpty(),
                    brandName = dto.brand?.name.orEmpty(),
                    productThumbnail = dto.imageUrl,
                )
            }
            // An empty later page means the previous page was exactly the last one, so the count
            // is taken from the products already loaded.
            if (currentItemCount > 0 && page.isEmpty()) {
                folderCount.value = products.value.orEmpty().size
                return@launchCatching
            }
            // A currentItemCount of 0 restarts the list; otherwise the page is appended. For
            // example, 20 loaded plus 7 new gives 27, and because that page is short, folderCount
            // becomes 27.
            val all = if (currentItemCount == 0) page else products.value.orEmpty() + page
            products.value = all
            if (page.size < PAGE_SIZE) folderCount.value = all.size
        }
    }

    fun deleteAll(folderId: Int, onResult: (Boolean) -> Unit) = deleteProducts(folderId, emptyList(), onResult)

    fun deleteSelection(folderId: Int, productIds: List<Int>, onResult: (Boolean) -> Unit) =
        deleteProducts(folderId, productIds, onResult)

    /** Removes [productIds] (all products when empty) from the folder. */
    private fun deleteProducts(folderId: Int, productIds: List<Int>, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Only the failure branch sets message. onResult runs for both outcomes, on
            // viewModelScope's main dispatcher.
            val success = try {
                apiService.removeProductsFromFolder(folderId, RemoveProductsRequest(productIds))
                true
            } catch (e: Exception) {
                message.value = true
                false
            }
            onResult(success)
        }
    }

    private fun launchCatching(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                message.value = true
                // The text comes from the parsed error response when toApplyResponse yields one,
                // then from the exception's own message, and is empty otherwise.
                errorMessage.value = e.toApplyResponse()?.error?.message ?: e.message.orEmpty()
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
