/*
 * Hosts a Compose UI inside a white LinearLayout to render a recommendation block for a product.
 * updateRecommendation writes into a Compose state holder, which recomposes the content, and
 * nothing is drawn until the first call. The screen stacks a recommendation card whose click logs
 * UI_CLICK and opens the recommendation list screen. Below it sits a reason section, shown only
 * when reasonSortStandard is non-blank, and a product grid, shown only when recommendations is
 * non-empty. Grid clicks and impressions are logged with the same ui_name, and a click then opens
 * a product or a goods detail screen depending on isProduct.
 */
package kr.co.dralero.valrazo.productdetail.view.recommend.relativeProducts

import android.content.Context
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.intent.OrderIntentFactory
import kr.co.dralero.valrazo.productdetail.view.ProductDetailIntentFactory
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationCard
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationGrid
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationSection
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity
import kr.co.dralero.valrazo.productdetail.viewmodel.RelativeRecommendation
import kr.co.dralero.valrazo.recommendation.view.RecommendationHerbActivity

class RelativeProductsView(context: Context) : LinearLayout(context, null, 0) {

    /**
     * Because setContent reads this state, a new value assigned here triggers recomposition.
     */
    private val recommendationState = mutableStateOf<RelativeRecommendation?>(null)

    /**
     * Delegating to the state holder makes reads inside composition tracked and writes observable.
     */
    private var recommendation by recommendationState
    private val navigator: ProductDetailIntentFactory = ProductDetailActivity.IntentFactory()
    private val recommendationNavigator: OrderIntentFactory = RecommendationHerbActivity.IntentFactory()

    init {
        setBackgroundColor(Color.White.toArgb())
        addView(
            ComposeView(context).apply {
                setContent {
                    // While the value is null, the composition emits nothing.
                    recommendation?.let { RelativeProductsScreen(it) }
                }
            }
        )
    }

    /**
     * Replaces the whole recommendation; each call recomposes the screen with the new object.
     */
    fun updateRecommendation(recommendation: RelativeRecommendation) {
        this.recommendation = recommendation
    }

    @Composable
    private fun RelativeProductsScreen(recommendation: RelativeRecommendation) {
        // Full width with 16dp top padding and 16dp gaps between the card, the reason section and
        // the grid.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // On click, the UI_CLICK event, with ui_name and an event_name_hint, is logged before
            // the order intent starts. That intent receives the inventory, the remote-config
            // suggestion value, the product id and the source string "product".
            RecommendationCard(
                title = recommendation.title,
                highlightKeywords = recommendation.highlightKeywords,
                subTitle = recommendation.subTitle,
                hasMore = recommendation.hasMore,
                onClick = {
                    val event = bundleOf("ui_name" to "recommend_product_suggestion_more")
                    event.putString("event_name_hint", "recommend_list_view")
                    EventTracker.logTypedEvent(
                        context,
                        LogEvent.LogEventType.UI_CLICK,
                        event
                    )

                    context.startActivity(
                        recommendationNavigator.createOrderIntent(
                            context,
                            recommendation.inventory,
                            RemoteConfigManager.getRecommendProductSuggestion(),
                            recommendation.productId,
                            "product",
                        )
                    )
                }
            )

            // A blank value, either empty or whitespace only, hides the whole reason section.
            if (recommendation.reasonSortStandard.isNotBlank()) {
                RecommendationSection(
                    items = recommendation.reasonThumbnails,
                    administratorName = recommendation.reasonSortStandard,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    likeNumber = recommendation.reasonUserAction,
                    productName = recommendation.reasonProductName,
                )
            }

            // With an empty list the grid is skipped entirely, so no impressions are logged.
            if (recommendation.recommendations.isNotEmpty()) {
                RecommendationGrid(
                    requestId = recommendation.requestId,
                    products = recommendation.recommendations,
                    onProductClick = { product, index ->
                        EventTracker.logTypedEvent(
                            context,
                            LogEvent.LogEventType.PRODUCT_CLICK,
                            product.toLogParams(
                                uiName = "recommend_product_suggestion",
                                index = index,
                            )
                        )

                        if (product.isProduct) {
                            // isProduct true opens the regular product detail intent for itemId,
                            // with null, null and false for the other arguments.
                            context.startActivity(
                                navigator.createIntent(context, product.itemId, null, null, false)
                            )
                        } else {
                            // Otherwise itemId is opened through the goods intent, with null and
                            // false for the remaining arguments.
                            context.startActivity(
                                navigator.createGoodsIntent(context, product.itemId, null, false)
                            )
                        }
                    },
                    onProductImpression = { product, index ->
                        EventTracker.logTypedEvent(
                            context,
                            LogEvent.LogEventType.PRODUCT_IMPRESSION,
                            product.toLogParams(
                                uiName = "recommend_product_suggestion",
                                index = index,
                            )
                        )
                    }
                )
            }
        }
    }
}
