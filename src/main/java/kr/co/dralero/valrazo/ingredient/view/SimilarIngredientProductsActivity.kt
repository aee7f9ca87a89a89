/*
 * Shows the products whose ingredients resemble one selected product, and lets the user open any
 * of them. onCreate sets up the toolbar, header and list, then observes the view model's
 * selectedProduct, products and hasNoProducts values before asking it to load by the intent's ids.
 * Each products result goes through showProducts, which pushes the shared ingredient names, count
 * and rows into the adapter. The adapter calls back for a row tap, which opens the detail through
 * intentFactory, and for a row impression, which is logged.
 */
package kr.co.dralero.valrazo.ingredient.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.intent.ProductIntentFactory2
import dagger.hilt.android.AndroidEntryPoint
import ingredient.ProductItem
import ingredient.SimilarProductResult
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.ingredient.view.IngredientListAdapter
import kr.co.dralero.valrazo.presentation.ingredient.viewmodel.SimilarIngredientProductViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper

/**
 * The products whose ingredients are most like one product's ("product_id", or "encrypted_product_id"), listed by
 * [IngredientListAdapter] under the product's ingredient names, each with the ingredients it shares; a product
 * opens its detail.
 */
@AndroidEntryPoint
class SimilarIngredientProductsActivity : Hilt_SimilarIngredientProductsActivity() {

    /**
     * Read only by the row click listener, so it must be assigned before the first tap; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var intentFactory: ProductIntentFactory2

    lateinit var brazeEventTracker: BrazeEventTracker

    /**
     * Activity-scoped, so a configuration change keeps the loaded result and the new observers get
     * the same live values.
     */
    private val viewModel: SimilarIngredientProductViewModel by viewModels()

    /**
     * The click passes the product id, this screen's name as the source and false to the factory;
     * the second click argument and the impression's first argument are ignored.
     */
    private val productAdapter = IngredientListAdapter(
        clickListener = { product, _ ->
            startActivity(intentFactory.newIntent(this, product.id, null, "ingredient_similar_item", false))
        },
        onProductImpression = { _, product -> logProductImpression(product) }
    )

    /**
     * Lazy so the lookup happens after setContentView; the !! throws if the layout has no
     * toolbar_wrapper view.
     */
    private val toolbarWrapper by lazy { findViewById<CustomToolbarWrapper>(R.id.toolbar_wrapper)!! }

    /**
     * Resolves the wrapper on first call, so it needs the layout to be set already.
     */
    override fun getActionBarToolbar(): Toolbar? = toolbarWrapper.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_similar_ingredient_products)
        setScreenName("ingredient_similar_item")
        toolbarWrapper.setupToolbar()
        toolbarWrapper.setTitle(R.string.similar_ingredient_products_title)
        // Observers are attached before the load starts so the first published values reach the
        // views; the ?. skips the update when the layout has no header view.
        viewModel.selectedProduct.observe(this) { product ->
            findViewById<TextView>(R.id.similar_selected_product)?.text =
                getString(R.string.similar_ingredient_products_header, product.brandName, product.name)
        }
        findViewById<RecyclerView>(R.id.similar_products)!!.apply {
            layoutManager = LinearLayoutManager(this@SimilarIngredientProductsActivity)
            adapter = productAdapter
        }
        viewModel.products.observe(this) { result -> showProducts(result) }
        viewModel.hasNoProducts.observe(this) { empty ->
            findViewById<View>(R.id.similar_empty)?.visibility = if (empty) View.VISIBLE else View.GONE
        }
        // A missing extra and an explicit 0 both become null, e.g. product_id=1234 passes 1234
        // while no extra passes null with only the encrypted id.
        val productId = intent.getIntExtra(EXTRA_PRODUCT_ID, 0).takeIf { it != 0 }
        viewModel.loadSimilarProducts(productId, intent.getStringExtra(EXTRA_ENCRYPTED_PRODUCT_ID))
    }

    private fun showProducts(result: SimilarProductResult) {
        // The header row lists the selected product's main ingredient names, e.g. main ingredients
        // A and B give ["A", "B"].
        productAdapter.shortIngredientNames = result.selectedProduct.ingredients.mainIngredients.map { it.name }
        productAdapter.categoryName = getString(R.string.similar_ingredient_products_all)
        productAdapter.productCount = result.products.size
        productAdapter.products = result.products
        // Whole-list refresh, because the header names, category, count and rows above can all
        // change together.
        productAdapter.notifyDataSetChanged()
    }

    private fun logProductImpression(product: ProductItem) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.PRODUCT_IMPRESSION,
            bundleOf("ui_name" to "product", "item_id" to product.id, "item_type" to "product")
        )
    }

    companion object {
        const val EXTRA_PRODUCT_ID = "product_id"
        const val EXTRA_ENCRYPTED_PRODUCT_ID = "encrypted_product_id"
    }
}
