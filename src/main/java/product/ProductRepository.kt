package product

import kotlinx.coroutines.flow.Flow

/** The products' source as the new-product request saves through it. */
interface ProductRepository {
    /** Sends the request; emits true when the server took it, false when it failed. */
    fun saveProductInfo(
        brandName: String,
        categoryCode: String,
        productName: String,
        buyLocation: String,
        buyDate: String,
        fileNames: List<String>,
    ): Flow<Boolean>
}
