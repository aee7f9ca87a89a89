/*
 * Sets the Compose screen as the content and turns each effect the view model emits into
 * navigation. Back finishes the activity. Search opens the search entrance. OpenProduct opens that
 * product's page, with this screen's name passed along.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.intent.CategoryRepository
import app.intent.ProductIntentFactory2
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.category.category_explore.viewmodel.CategoryExploreViewModel

/**
 * Hosts [CategoryExploreScreen] (createCategoryExploreIntent: "category_id", "product_attribute_id",
 * "purchasable", "benefit_filter") and carries out what it asks: back, the search entrance, a product.
 */
@AndroidEntryPoint
class CategoryExploreActivity : Hilt_CategoryExploreActivity() {

    lateinit var productIntent: ProductIntentFactory2

    lateinit var searchEntranceIntent: CategoryRepository

    private val viewModel: CategoryExploreViewModel by viewModels()

    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same "category_explore" name is passed as the source argument when a product is
        // opened below.
        setScreenName("category_explore")
        setContent { CategoryExploreScreen(viewModel) }
        lifecycleScope.launch {
            // Effects are collected only from onStart to onStop. The collector is cancelled on
            // stop and started again on the next start, so no navigation is started while the
            // activity is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect { effect ->
                    when (effect) {
                        CategoryExploreViewModel.Effect.Back -> finish()
                        CategoryExploreViewModel.Effect.Search -> startActivity(searchEntranceIntent.createIntent(this@CategoryExploreActivity, true))
                        is CategoryExploreViewModel.Effect.OpenProduct ->
                            startActivity(productIntent.newIntent(this@CategoryExploreActivity, effect.productId, null, "category_explore", false))
                    }
                }
            }
        }
    }
}
