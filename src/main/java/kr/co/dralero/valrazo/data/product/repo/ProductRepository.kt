package kr.co.dralero.valrazo.data.product.repo

import app.categories.CategoryDto
import io.reactivex.Single
import ua.ApplyResponse

/** The products' source as the category popups use it (ProductRepositoryImpl has the same call). */
interface ProductRepository {
    /** The categories of the award [productId] names (award/{award_id}/categories). */
    fun fetchProductDetail(productId: Int): Single<ApplyResponse<List<CategoryDto>>>
}
