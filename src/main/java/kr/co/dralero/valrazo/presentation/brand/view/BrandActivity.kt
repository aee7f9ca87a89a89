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
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.brand.viewmodel.BrandViewModel

/** The brand page of the brand id in the "brand_id" extra: its names, counts and the categories of its products. */
@AndroidEntryPoint
class BrandActivity : Hilt_BrandActivity() {

    private val binding by lazy { ActivityBrandBinding.inflate(layoutInflater) }

    private val viewModel: BrandViewModel by viewModels()

    override fun getToolbar2(): Toolbar? = binding.toolbarWrapper.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setScreenName("brand")
        binding.toolbarWrapper.setupToolbar()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { render(it) }
            }
        }
        viewModel.load(intent.getIntExtra(EXTRA_BRAND_ID, 0))
    }

    private fun render(state: BrandViewModel.UiState) {
        binding.content.visibility = if (state is BrandViewModel.UiState.Loaded) View.VISIBLE else View.GONE
        binding.emptyText.visibility = if (state is BrandViewModel.UiState.NotFound) View.VISIBLE else View.GONE
        if (state !is BrandViewModel.UiState.Loaded) return
        val brand = state.brand
        binding.toolbarWrapper.setTitle(brand.name)
        binding.brandName.text = brand.name
        binding.brandFullName.text = brand.fullName
        binding.brandCounts.text = getString(R.string.brand_counts, brand.productCount, brand.favoriteCount)
        binding.categories.removeAllViews()
        state.categories.forEach { category ->
            val row = layoutInflater.inflate(R.layout.item_brand_category, binding.categories, false) as TextView
            row.text = category.fullName ?: category.name
            binding.categories.addView(row)
        }
    }

    companion object {
        const val EXTRA_BRAND_ID = "brand_id"
    }
}
