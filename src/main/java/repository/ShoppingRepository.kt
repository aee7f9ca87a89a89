package repository

import app.commerce.SaleGoodDto
import io.reactivex.Single

/** The sale goods of a category, and an item's goods in a sort order. */
interface ShoppingRepository {
    fun getGoods(SubDepartmentCode: String, isBrandOnly: Boolean, sortCode: List<String>, Limit: Int): Single<List<SaleGoodDto>>
    fun getSortedGoods(itemId: Int, sortCodes: List<String>): Single<List<SaleGoodDto>>
}
