/*
 * Lists a brand's products by the typed keyword. It reads the brand id from the intent, or -1 when
 * absent, and titles the toolbar with the brand name or a default. It searches once with an empty
 * keyword, then again whenever the debounced watcher reports new text. Each emission of the
 * products flow redraws the rows, count and empty text, and a row opens the product detail through
 * productIntent.
 */
package kr.co.dralero.valrazo.presentation.brand.view

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.ActivityBrandSearchProductBinding
import app.intent.ProductIntentFactory2
import app.product.SearchTextResultDto
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.brand.viewmodel.BrandSearchProductViewModel
import kr.co.dralero.valrazo.presentation.util.DebounceTextWatcher

/**
 * The products of one brand ("brand_id", titled "brand_name"), narrowed by the keyword typed in its search box;
 * a product opens its detail.
 */
@AndroidEntryPoint
class BrandSearchProductActivity : Hilt_BrandSearchProductActivity() {

    /**
     * Used only when a row is clicked.
     */
    lateinit var productIntent: ProductIntentFactory2

    private val binding by lazy { ActivityBrandSearchProductBinding.inflate(layoutInflater) }

    private val viewModel: BrandSearchProductViewModel by viewModels()

    /**
     * -1 when the extra is missing. It is read on the first search call.
     */
    private val brandId by lazy { intent.getIntExtra(EXTRA_BRAND_ID, -1) }

    override fun getActionBarToolbar(): Toolbar? = binding.toolbarWrapper.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setScreenName("brand_search_product")
        binding.toolbarWrapper.setupToolbar()
        // A missing or blank name falls back to the default title string.
        binding.toolbarWrapper.setTitle(intent.getStringExtra(EXTRA_BRAND_NAME)?.takeIf { it.isNotBlank() } ?: getString(R.string.brand_search_product_title))
        binding.searchEdit.addTextChangedListener(object : DebounceTextWatcher(300) {
            override fun onDebouncedTextChanged(s: Editable) {
                // Each search sends the whole current text of the box together with the same
                // brandId.
                viewModel.search(brandId, s.toString())
            }
        })
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.products.collect { render(it) }
            }
        }
        // Starts a search with an empty keyword before anything is typed.
        viewModel.search(brandId, "")
    }

    private fun render(products: List<SearchTextResultDto.Product>?) {
        binding.products.removeAllViews()
        // A null list hides the empty text and clears the count. Only a non-null empty list shows
        // the empty text, for example [] shows it with a count of 0.
        binding.emptyText.visibility = if (products?.isEmpty() == true) View.VISIBLE else View.GONE
        binding.countText.text = products?.let { getString(R.string.brand_products_count, it.size) }
        products?.forEach { product ->
            val row = layoutInflater.inflate(R.layout.item_brand_search_product, binding.products, false)
            row.findViewById<TextView>(R.id.product_name)?.text = product.name
            // The rating and review count are formatted into one string resource.
            row.findViewById<TextView>(R.id.product_rating)?.text =
                getString(R.string.brand_search_product_rating, product.rating, product.reviewCount)
            row.setOnClickListener {
                // Passes the clicked product's id to the injected factory and starts the returned
                // intent.
                startActivity(productIntent.newIntent(this, product.id, null, "brand_search_product", false))
            }
            binding.products.addView(row)
        }
    }

    companion object {
        /**
         * The same key name is used by BrandActivity.EXTRA_BRAND_ID.
         */
        const val EXTRA_BRAND_ID = "brand_id"
        const val EXTRA_BRAND_NAME = "brand_name"
    }
}
