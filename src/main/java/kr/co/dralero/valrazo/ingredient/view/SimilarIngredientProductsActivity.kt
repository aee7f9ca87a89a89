package kr.co.dralero.valrazo.ingredient.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.intent.ProductIntentFactory2
import dagger.hilt.android.AndroidEntryPoint
import ingredient.ProductItem
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.ingredient.viewmodel.SimilarIngredientProductViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper

/**
 * The products whose ingredients are most like one product's ("product_id", or "encrypted_product_id");
 * a product opens its detail.
 */
@AndroidEntryPoint
class SimilarIngredientProductsActivity : Hilt_SimilarIngredientProductsActivity() {

    lateinit var intentFactory: ProductIntentFactory2

    lateinit var brazeEventTracker: BrazeEventTracker

    private val viewModel: SimilarIngredientProductViewModel by viewModels()

    private val toolbarWrapper by lazy { findViewById<CustomToolbarWrapper>(R.id.toolbar_wrapper)!! }

    override fun getToolbar2(): Toolbar? = toolbarWrapper.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_similar_ingredient_products)
        setScreenName("ingredient_similar_item")
        toolbarWrapper.setupToolbar()
        toolbarWrapper.setTitle(R.string.similar_ingredient_products_title)
        viewModel.selectedProduct.observe(this) { product ->
            findViewById<TextView>(R.id.similar_selected_product)?.text =
                getString(R.string.similar_ingredient_products_header, product.brandName, product.name)
        }
        viewModel.products.observe(this) { result -> showProducts(result.products) }
        viewModel.hasNoProducts.observe(this) { empty ->
            findViewById<View>(R.id.similar_empty)?.visibility = if (empty) View.VISIBLE else View.GONE
        }
        val productId = intent.getIntExtra(EXTRA_PRODUCT_ID, 0).takeIf { it != 0 }
        viewModel.loadSimilarProducts(productId, intent.getStringExtra(EXTRA_ENCRYPTED_PRODUCT_ID))
    }

    private fun showProducts(products: List<ProductItem>) {
        val list = findViewById<LinearLayout>(R.id.similar_products) ?: return
        list.removeAllViews()
        products.forEach { product ->
            val row = layoutInflater.inflate(R.layout.item_similar_ingredient_product, list, false)
            row.findViewById<TextView>(R.id.similar_product_name)?.text = product.name
            row.findViewById<TextView>(R.id.similar_product_info)?.text =
                getString(R.string.similar_ingredient_products_info, product.brandName, product.similarity)
            row.setOnClickListener {
                startActivity(intentFactory.newIntent(this, product.id, null, "ingredient_similar_item", false))
            }
            list.addView(row)
        }
    }

    companion object {
        const val EXTRA_PRODUCT_ID = "product_id"
        const val EXTRA_ENCRYPTED_PRODUCT_ID = "encrypted_product_id"
    }
}
