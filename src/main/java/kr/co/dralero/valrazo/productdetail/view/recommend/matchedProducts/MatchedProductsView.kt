/*
 * Builds a white vertical section with a Medium-sized header above a horizontal list of product
 * cards. The list is laid out by HorizontalFlexboxLayoutManager and filled by
 * PopularProductsAdapter. Callers push data through bindProducts, which stores the ingredient name
 * for the header title, submits the cards to the adapter and sets visibility from
 * MatchedProductsViewModel.shouldShow. A card click opens the product detail screen and then logs
 * PRODUCT_CLICK, and a card impression logs PRODUCT_IMPRESSION. Both events carry the same ui_name
 * plus the card index and product id.
 */
package kr.co.dralero.valrazo.productdetail.view.recommend.matchedProducts

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import hg.ProductCardEntity
import kr.co.dralero.valrazo.common.extension.dpToPx
import kr.co.dralero.valrazo.presentation.common.custom.HorizontalRecyclerView
import kr.co.dralero.valrazo.presentation.common.custom.SpacingItemDecoration
import kr.co.dralero.valrazo.presentation.custom.HorizontalFlexboxLayoutManager
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.view.ViewSize
import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity
import kr.co.dralero.valrazo.productdetail.view.ProductDetailIntentFactory
import kr.co.dralero.valrazo.productdetail.view.recommend.popularProducts.PopularProductsAdapter
import kr.co.dralero.valrazo.productdetail.viewmodel.MatchedProductsViewModel
import app.binding.RecommendHeaderBinding
import kr.co.dralero.valrazo.R

/**
 * Vertical section with a header row above a horizontally scrolling row of product cards. It is
 * shown only while the bound list passes RelatedProductsViewModel.hasItems.
 */
class MatchedProductsView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated with attachToRoot false so that init adds it explicitly, which places the header
     * before the list.
     */
    private val binding: RecommendHeaderBinding = RecommendHeaderBinding.inflate(LayoutInflater.from(context), this, false)
    private val productList: HorizontalRecyclerView = HorizontalRecyclerView(context)

    private val navigator: ProductDetailIntentFactory = ProductDetailActivity.IntentFactory()

    /**
     * Read by updateTitle; a null value is formatted into the title as an empty string.
     */
    private var ingredientName: String? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        binding.setSize(ViewSize.Medium)

        // Children stack in the order they are added, so the header must be added before
        // productList to sit above it.
        addView(binding.root)

        productList.apply {
            clipToPadding = false
            isNestedScrollingEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            isHorizontalFadingEdgeEnabled = true
            // The flexbox-based manager lets each card keep its own width, as set up in
            // PopularProductsAdapter.ProductViewHolder.
            layoutManager = HorizontalFlexboxLayoutManager(context)
            // Horizontal fading edges are switched on above, but this turns the left one off, so
            // only the right edge fades.
            setDisableLeftFadingEdge(true)
            addItemDecoration(
                SpacingItemDecoration(
                    horizontal = dpToPx(10),
                    vertical = 0
                )
            )

            // Both adapter callbacks route back into this view; the impression callback's View
            // argument is ignored.
            val listAdapter = PopularProductsAdapter(
                itemClickEvent = { product, index ->
                    onProductClick(product, index)
                },
                onImpressionEvent = { _, index, product ->
                    onProductImpression(product, index)
                }
            )
            adapter = listAdapter
        }

        addView(productList)

        // Runs one bind before any data arrives, so the title and the visibility are already set
        // from a null name and an empty list.
        bindProducts(null, emptyList())
    }

    fun bindProducts(ingredientName: String?, products: List<ProductCardEntity>) {
        this.ingredientName = ingredientName
        updateTitle()
        updateAdapter(products)

        // Visibility depends only on the product list, never on the ingredient name; each bind
        // re-evaluates it.
        visibility = if (MatchedProductsViewModel.shouldShow(products)) View.VISIBLE else View.GONE
    }

    /**
     * Navigation is started before the click event is logged.
     */
    private fun onProductClick(product: ProductCardEntity, index: Int) {
        openProductDetail(product)

        val params = bundleOf(
            "ui_name" to "ingredient_matched_product_item",
            "item_type" to "product",
            "index" to index,
            "item_id" to product.productId
        )

        EventTracker.logTypedEvent(context, LogEvent.LogEventType.PRODUCT_CLICK, params)
    }

    private fun onProductImpression(product: ProductCardEntity, index: Int) {
        val params = bundleOf(
            "ui_name" to "ingredient_matched_product_item",
            "index" to index,
            "item_id" to product.productId,
            "item_type" to "product",
        )

        EventTracker.logTypedEvent(
            context,
            LogEvent.LogEventType.PRODUCT_IMPRESSION,
            params
        )
    }

    private fun openProductDetail(product: ProductCardEntity) {
        // Only the product id is passed; the other intent arguments are null, null and false.
        val intent = navigator.createIntent(context, product.productId, null, null, false)

        context.startActivity(intent)
    }

    /**
     * If the adapter is not a PopularProductsAdapter, the cast yields null and the list is
     * silently not submitted.
     */
    private fun updateAdapter(products: List<ProductCardEntity>) {
        (productList.adapter as? PopularProductsAdapter)?.submitList(products)
    }

    /**
     * Formats the matched-product string resource with the stored ingredient name, for example ""
     * when the name is null.
     */
    private fun updateTitle() {
        binding.setTitle(
            resources.getString(
                R.string.productdetail_recommend_matched_product,
                ingredientName.orEmpty()
            )
        )
    }
}
