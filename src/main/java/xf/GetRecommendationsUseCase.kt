package xf

import app.api.ApiService
import app.recommend.RecommendationDto
import app.recommend.RecommendationPageInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * One shelf of recommendations (recommendations/{inventory_code}): the products of [inventoryCode],
 * or those like [itemId], under [experimentConfig] (the remote-config experiment; omitted when null).
 */
class GetRecommendationsUseCase(private val apiService: ApiService) {

    operator fun invoke(
        inventoryCode: String,
        itemId: Int?,
        experimentConfig: String?,
        itemType: String = "product",
    ): Flow<Recommendations> = flow {
        val answer = apiService.getRecommendations(inventoryCode, itemId, itemType, experimentConfig)
        emit(Recommendations.of(answer.meta ?: RecommendationPageInfo(), answer.data.orEmpty()))
    }

    /** A shelf: its request id (for logs), its header and its items. */
    data class Recommendations(
        val requestId: String,
        val header: Header,
        val recommendations: List<RecommendationDto>,
    ) {
        companion object {
            fun of(meta: RecommendationPageInfo, items: List<RecommendationDto>) = Recommendations(
                requestId = meta.requestId.orEmpty(),
                header = Header(
                    title = Title(meta.reason?.title ?: meta.title.orEmpty(), meta.reason?.highlights),
                    subTitle = meta.subTitle,
                    hasMore = meta.hasMore,
                    moreButtonLink = meta.moreButtonLink,
                    reason = meta.reasonDetail?.let { detail ->
                        Reason(
                            products = detail.thumbnails.orEmpty().map { ReasonProduct(it.url.orEmpty(), it.brand.orEmpty(), it.name.orEmpty()) },
                            sortStandard = detail.sortStandard,
                            userAction = detail.userAction,
                        )
                    },
                ),
                recommendations = items,
            )
        }
    }

    data class Header(
        val title: Title,
        val subTitle: String?,
        val hasMore: Boolean,
        val moreButtonLink: String?,
        val reason: Reason?,
    )

    /** The title's text and the words of it to highlight (word -> colour). */
    data class Title(val text: String, val highlightKeywords: Map<String, String>?)

    /** Why these items: the products it rests on, the sort standard and the member's action. */
    data class Reason(val products: List<ReasonProduct>, val sortStandard: String?, val userAction: String?)

    data class ReasonProduct(val thumbnail: String, val brandName: String, val productName: String)
}
