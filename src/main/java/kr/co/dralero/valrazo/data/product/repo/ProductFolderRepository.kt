package kr.co.dralero.valrazo.data.product.repo

import app.api.ApiService
import app.mypage.ProductFolderDto
import app.user.AddProductsToFolderRequest
import app.user.CreateProductFolderRequest
import app.mypage.ProductFolderResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await

/** The user's favourite-product folders: list them, make one, put a product in one, take a product out of all of them. */
class ProductFolderRepository(
    private val webservice: ApiService,
) {

    suspend fun getFolders(): List<ProductFolderDto> = webservice.getFavoriteFolders().await().data.orEmpty()

    suspend fun createFolder(folderName: String): ProductFolderResponse =
        checkNotNull(webservice.createProductFolder(CreateProductFolderRequest(folderName)).data)

    /** Emits true once the product is in the folder. */
    fun updateFolderProduct(folderId: Int, productId: Int): Flow<Boolean> = flow {
        webservice.addProductsToFolder(folderId, AddProductsToFolderRequest(listOf(productId)))
        emit(true)
    }

    /** Emits true once the product is out of every favourite folder. */
    fun removeFavoriteProduct(productId: Int): Flow<Boolean> = flow {
        webservice.deleteFavoriteProduct(productId)
        emit(true)
    }
}
