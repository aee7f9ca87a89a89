/*
 * Collects related-product recommendations and rebuilds the recommendation section for each one:
 * it creates a view, fills it, sets its visibility, places it at the fragment's slot for it, and
 * then recalculates the margins.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.productdetail.view.recommend.relativeProducts.RelativeProductsView
import kr.co.dralero.valrazo.productdetail.viewmodel.RelativeRecommendation

internal class RelativeProductsCollector(
    private val fragment: ProductDetailTabReviewIngredientFragment,
) :
    FlowCollector<RelativeRecommendation?> {
    override suspend fun emit(relativeRecommendation: RelativeRecommendation?) {
        // Every emission builds a new view; a null emission's hidden view takes the section out.
        val itemView = RelativeProductsView(fragment.requireContext())
        relativeRecommendation?.let { itemView.updateRecommendation(it) }
        itemView.visibility =
            if (relativeRecommendation != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The position comes from the fragment's order map under a fixed key, and a missing key
        // passes null to bindRecommendView.
        fragment.bindRecommendView(
            itemView,
            fragment.recommendViewsOrder["RelativeProductsView"]
        )

        fragment.updateRecommendMargins()
    }
}
