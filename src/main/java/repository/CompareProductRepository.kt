package repository

import app.api.ApiService
import app.compare.CompareProductDto
import com.google.gson.Gson
import io.reactivex.Single

/** The side-by-side compare's products (products/compare, the requests as one JSON text). */
class CompareProductRepository(private val api: ApiService) {
    fun fetchCompareCosmetics(requests: List<Any>): Single<List<CompareProductDto>> =
        api.compareProducts(Gson().toJson(requests))
}
