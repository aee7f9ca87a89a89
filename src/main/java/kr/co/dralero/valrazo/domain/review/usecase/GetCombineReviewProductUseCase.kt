package kr.co.dralero.valrazo.domain.review.usecase

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pf.ReviewProduct
import yf.ReviewDraft
import yf.ReviewPointInfo

/** For writing a review: the guide (GET reviews/guide) with its product, and the product's saved draft. */
class GetCombineReviewProductUseCase(
    private val api: ApiService,
    private val store: ReviewDraftStore,
) {
    data class Data(val pointInfo: ReviewPointInfo, val draft: ReviewDraft, val product: ReviewProduct?)

    operator fun invoke(encryptedProductId: String): Flow<Data> = flow { emit(fetch(encryptedProductId)) }

    /** The same for the product already chosen ([productId] from a search), or none. */
    suspend fun load(productId: Int?): Data = fetch(productId?.toString())

    private suspend fun fetch(productRef: String?): Data {
        val guide = api.getReviewGuide(productRef).data
        val product = guide?.product
        return Data(guide.toPointInfo(), if (product != null) store.find(-1, product.id) else ReviewDraft.Empty, product)
    }
}
