package kr.co.dralero.valrazo.data.search.repo

import app.api.ApiService
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import kr.co.dralero.valrazo.data.user.ProductHistoryDeleteRequest

/**
 * The deletions of the recently viewed list (DELETE users/me/history/products), as
 * SearchRepositoryImpl declares them; that repository stays out of the build until the endpoints it
 * calls are in ApiService.
 */
class ProductHistoryRepository(private val webservice: ApiService) {

    /** Clears the whole list: an empty id list means all. */
    fun deleteAllFolders(): Completable =
        webservice.deleteProductHistory(ProductHistoryDeleteRequest(emptyList()))
            .subscribeOn(Schedulers.io())
            .ignoreElement()

    /** Drops the given products, by their encrypted ids. */
    fun deleteProducts(encryptedProductIds: List<String>): Completable =
        webservice.deleteProductHistory(ProductHistoryDeleteRequest(encryptedProductIds))
            .subscribeOn(Schedulers.io())
            .ignoreElement()
}
