/*
 * Lists the goods of one category in a two-column grid and asks the view model for the next page
 * whenever the list can no longer scroll down. onCreate wires up the adapter, the scroll listener
 * and the LiveData observer first. It then sets the category code and sort order from the intent
 * extras and requests the first page. showAttributes places attribute chips above the list and
 * loads the category tree, so that the selected category's attributes can be asked for by that
 * category's id. Tapping a goods opens its product screen through the injected factory, using the
 * goods' id.
 */
package kr.co.dralero.valrazo.presentation.shopping.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.intent.ProductIntentFactory2
import app.intent.TwoStringIntentFactoryAlt
import benefit.GoodsSortType
import category.CategoryCode
import dagger.hilt.android.AndroidEntryPoint
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.shopping.adapter.ShoppingGoodsAdapter
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingGoodsViewModel
import javax.inject.Inject
import androidx.compose.ui.platform.ComposeView
import kr.co.dralero.valrazo.presentation.shopping.view.compose.ProductAttributeView
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ProductCategoryViewModel
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingCategoryViewModel

/**
 * The sale goods of one category (valrazo.link://shopping?category=&order=), two a row, paged as the list scrolls to
 * its end; a goods opens its product screen by code. Without a category every category's goods are listed.
 */
@AndroidEntryPoint
class ShoppingActivity : HiltShoppingActivityBase() {

    /**
     * Builds the intent that onCreate reads, with "category" and "order" extras. Either may be
     * null, and onCreate then falls back to its defaults.
     */
    class IntentFactory : TwoStringIntentFactoryAlt {
        override fun newIntent(context: Context, category: String?, order: String?): Intent =
            Intent(context, ShoppingActivity::class.java).putExtra("category", category).putExtra("order", order)
    }

    /**
     * Hilt fills this in during super.onCreate; it is used only when a goods is tapped.
     */
    @Inject
    lateinit var productIntentFactory: ProductIntentFactory2

    private val viewModel: ShoppingGoodsViewModel by viewModels()
    private val attributesViewModel: ProductCategoryViewModel by viewModels()

    /** The sale categories, where the category's id (which its attributes are asked by) is read from its code. */
    private val categoriesViewModel: ShoppingCategoryViewModel by viewModels()

    override fun getScreenName(): String = "shopping"

    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping)
        // A lateinit local lets the click listener refer to the adapter it is passed into. The
        // listener reads it only on a click, which comes after the assignment.
        lateinit var adapter: ShoppingGoodsAdapter
        adapter = ShoppingGoodsAdapter(object : ShoppingGoodsAdapter.OnGoodsClickListener {
            override fun onGoodsClick(position: Int) {
                startActivity(productIntentFactory.newIntentForCode(this@ShoppingActivity, adapter.getItem(position).id, "shopping", false))
            }
        }, { _, _ -> })
        // The !! throws if the layout has no goods_list view.
        val list = findViewById<RecyclerView>(R.id.goods_list)!!
        list.layoutManager = GridLayoutManager(this, 2)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the bottom is reached. onScrolled can fire
                // several times while the list sits there, so fetchNextPage may be called
                // repeatedly in a row.
                if (!recyclerView.canScrollVertically(1)) viewModel.fetchNextPage()
            }
        })
        // Each emission replaces the adapter's items with the whole list.
        viewModel.getGoodsListLiveData().observe(this) { adapter.setItems(it) }

        val order = intent.getStringExtra("order")
        // With no category extra, the all-category code is used, so the goods of every category
        // are listed.
        viewModel.selectedCategoryCode = intent.getStringExtra("category") ?: CategoryCode.CategoryCodeType.ALL_CATEGORY_CODE.code
        // Every sort type whose value equals the extra is kept. If none match, for example an
        // unknown order string, the list is empty and SALE_GOODS_INDEX_DESC is used instead.
        viewModel.setSortOrder(GoodsSortType.values().filter { it.value == order }.ifEmpty { listOf(GoodsSortType.SALE_GOODS_INDEX_DESC) })
        // Runs after the category and sort order are set, so the first page already uses them.
        viewModel.fetchNextPage()
        showAttributes()
    }

    /** The category's attribute chips over the list: a chip narrows the goods to its attribute ("전체": all of them). */
    private fun showAttributes() {
        // A chip click sets the attribute and then fetches again, so the list reloads with the new
        // filter.
        findViewById<ComposeView>(R.id.attribute_chips)!!.setContent {
            ProductAttributeView(attributesViewModel, viewModel) {
                viewModel.setAttribute(it)
                viewModel.fetchNextPage()
            }
        }
        // The code is read once here, so the observer below keeps matching this value even if
        // selectedCategoryCode changes later.
        val code = viewModel.selectedCategoryCode
        // Searches the top-level categories plus their direct children only, one level deep, and
        // takes the first one whose code matches. If nothing matches, no attributes are loaded.
        categoriesViewModel.categories.observe(this) { response ->
            response.categories.orEmpty().flatMap { listOf(it) + it.children.orEmpty() }.find { it.code == code }?.let { category ->
                attributesViewModel.loadAttributes(category.id) { attributesViewModel.setAttributes(it) }
            }
        }
        // The load starts after the observer is registered, so its result reaches the lookup
        // above.
        categoriesViewModel.loadCategories()
    }
}
