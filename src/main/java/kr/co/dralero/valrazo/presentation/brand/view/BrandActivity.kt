/*
 * Loads the brand named by the intent and renders it. Three collectors, each active while STARTED,
 * draw the brand state, the product rows and the filter button's label. A Compose host draws the
 * category filter sheet only once the state is Loaded, and sends its intents back to
 * viewModel.dispatch. The filter button and the sheet share one BottomSheetState.
 */
package kr.co.dralero.valrazo.presentation.brand.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.ActivityBrandBinding
import app.product.SearchTextResultDto
import androidx.compose.runtime.collectAsState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.brand.view.compose.CategoryFilterBottomSheet
import kr.co.dralero.valrazo.presentation.brand.viewmodel.BrandViewModel
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState

/**
 * The brand page of the brand id in the "brand_id" extra: its names, counts, the categories of its products and
 * the products, which its category filter sheet narrows to a category.
 */
@AndroidEntryPoint
class BrandActivity : Hilt_BrandActivity() {

    /**
     * Inflated on first access, which setContentView makes in onCreate.
     */
    private val binding by lazy { ActivityBrandBinding.inflate(layoutInflater) }

    private val viewModel: BrandViewModel by viewModels()

    /**
     * A plain field shared by the button's click and the composable. Each activity instance gets a
     * new one.
     */
    private val filterSheetState = BottomSheetState()

    override fun getActionBarToolbar(): Toolbar? = binding.toolbarWrapper.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setScreenName("brand")
        binding.toolbarWrapper.setupToolbar()
        // Each collect suspends until the lifecycle stops, so each flow needs its own launch; in
        // one coroutine the later collect calls would never run.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { render(it) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.products.collect { renderProducts(it) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // null means no category is applied and shows the plain label. Otherwise the
                // applied category's displayName is put into the selected label.
                viewModel.appliedCategory.collect { applied ->
                    binding.categoryFilter.text = applied?.let { getString(R.string.brand_category_filter_selected, it.displayName) }
                        ?: getString(R.string.brand_category_filter)
                }
            }
        }
        binding.categoryFilter.setOnClickListener { filterSheetState.show() }
        binding.filterSheet.setContent {
            // collectAsState recomposes when uiState changes. Until the state is Loaded, the sheet
            // is not composed at all.
            val loaded = viewModel.uiState.collectAsState().value as? BrandViewModel.UiState.Loaded
            if (loaded != null) {
                CategoryFilterBottomSheet(
                    state = filterSheetState,
                    filter = loaded.filter,
                    selectedCategoryState = viewModel.appliedCategory.collectAsState(),
                    productCountState = viewModel.selectedProductCount.collectAsState(),
                    onViewIntent = viewModel::dispatch,
                )
            }
        }
        // A missing "brand_id" extra yields 0. The collectors above begin only once the activity
        // reaches STARTED, after this call.
        viewModel.load(intent.getIntExtra(EXTRA_BRAND_ID, 0), getString(R.string.brand_categories_title))
    }

    /**
     * Each emission clears and rebuilds the rows. The cast requires item_brand_category's root
     * view to be a TextView.
     */
    private fun renderProducts(products: List<SearchTextResultDto.Product>) {
        binding.products.removeAllViews()
        products.forEach { product ->
            val row = layoutInflater.inflate(R.layout.item_brand_category, binding.products, false) as TextView
            row.text = product.name
            binding.products.addView(row)
        }
    }

    private fun render(state: BrandViewModel.UiState) {
        // Loaded shows the content, NotFound shows the empty text, and any other state hides both.
        binding.content.visibility = if (state is BrandViewModel.UiState.Loaded) View.VISIBLE else View.GONE
        binding.emptyText.visibility = if (state is BrandViewModel.UiState.NotFound) View.VISIBLE else View.GONE
        if (state !is BrandViewModel.UiState.Loaded) return
        val brand = state.brand
        binding.toolbarWrapper.setTitle(brand.name)
        binding.brandName.text = brand.name
        binding.brandFullName.text = brand.fullName
        binding.brandCounts.text = getString(R.string.brand_counts, brand.productCount, brand.favoriteCount)
        // Cleared before re-adding, so a repeated Loaded state does not duplicate category rows.
        binding.categories.removeAllViews()
        state.categories.forEach { category ->
            val row = layoutInflater.inflate(R.layout.item_brand_category, binding.categories, false) as TextView
            // Falls back to name when fullName is null.
            row.text = category.fullName ?: category.name
            binding.categories.addView(row)
        }
    }

    companion object {
        const val EXTRA_BRAND_ID = "brand_id"
    }
}
