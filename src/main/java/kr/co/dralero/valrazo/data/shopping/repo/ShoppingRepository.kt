package kr.co.dralero.valrazo.data.shopping.repo

import ad.event.dto.SuccessResponse
import app.api.ApiService
import app.categories.CategoryResponse
import app.commerce.DeliveryAddress
import io.reactivex.Single

/** The member's shopping data on the app's server: the default delivery address. */
interface ShoppingRepository {

    /** The default delivery address of [userId]; fails (404) when none is saved yet. */
    fun getDeliveryAddress(userId: String): Single<DeliveryAddress>

    /** Saves [address] as the default delivery address of [userId]. */
    fun saveDeliveryAddress(userId: String, address: DeliveryAddress): Single<SuccessResponse>

    /** The sale goods' categories (sale_goods/categories). */
    fun fetchCategories(): Single<CategoryResponse>
}

/** [ShoppingRepository] over the app's [ApiService]. */
class DefaultShoppingRepository(private val apiService: ApiService) : ShoppingRepository {

    override fun getDeliveryAddress(userId: String): Single<DeliveryAddress> = apiService.getUserAddress(userId)

    override fun saveDeliveryAddress(userId: String, address: DeliveryAddress): Single<SuccessResponse> =
        apiService.addUserAddress(userId, address)

    override fun fetchCategories(): Single<CategoryResponse> = apiService.getSaleGoodsCategories()
}
