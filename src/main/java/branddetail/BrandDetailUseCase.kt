/*
 * Returns a cold flow: each collection calls the API service for the brand, maps the response data
 * to a BrandDetail and emits it once.
 */
package branddetail

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import productdetail.BrandDetail

/** A brand's detail (brands/{brand_id}). */
class BrandDetailUseCase(private val apiService: ApiService) {
    fun load(brandId: Int): Flow<BrandDetail> = flow { emit(apiService.getBrand(brandId).data.toBrand()) }
}
