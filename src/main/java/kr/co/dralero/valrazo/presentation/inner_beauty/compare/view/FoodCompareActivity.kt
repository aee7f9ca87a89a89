/*
 * Shows a comparison of food products whose ids arrive as an int array extra, drawing a Compose
 * screen inside a view-binding layout that also holds a toolbar and a tab bar. onCreate wires the
 * back handler, toolbar, tabs and Compose content, then passes the ids to CompareViewModel and
 * asks it to load; onNewIntent repeats only the id read and load. Tab selection flows both ways:
 * taps on the TabLayout reach viewModel.selectTab with false, while page changes reported by the
 * Compose screen go through moveToTab, which selects the tab without logging and passes true. Each
 * click callback logs an analytics event before opening a brand, product, goods or ingredient
 * screen.
 */
package kr.co.dralero.valrazo.presentation.inner_beauty.compare.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.material.MaterialTheme
import androidx.core.os.bundleOf
import kr.co.dralero.valrazo.R
import app.binding.FoodCompareBinding
import app.intent.IdIntentFactoryM
import app.intent.ListIntentFactoryM
import app.intent.ProductIntentFactory2
import app.state.ViewModelResource
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.model.Brand
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.model.IngredientLine
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.model.Product
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.viewmodel.CompareViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.styleTabLayout
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.productdetail.view.ProductMappedGoodsFragment

class FoodCompareActivity : FoodCompareHiltActivity() {
    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    @Inject
    lateinit var createBrandIntent: IdIntentFactoryM

    @Inject
    lateinit var braze: BrazeEventTracker


    private val viewModel: CompareViewModel by viewModels()
    private val binding: FoodCompareBinding by lazy { FoodCompareBinding.inflate(layoutInflater) }
    /**
     * Returned by getScreenName; logExtras is returned by getScreenExtras, and its screen_type 2
     * matches the value passed to braze in readProductIds.
     */
    private var screenName: String = "product_compare"
    private var logExtras: Bundle? = bundleOf("screen_type" to 2)
    /**
     * Held as one lazy instance so moveToTab can remove and re-add this exact listener, since
     * removal matches by instance.
     */
    private val tabSelectedListener: TabLayout.OnTabSelectedListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Position 0 is the ingredient tab and 1 is the key-information tab; any other
                    // position logs nothing but still reaches the view model.
                    when (it.position) {
                        0 -> trackIngredientTabClick()
                        1 -> trackKeyInfoTabClick()
                    }
                    // false marks a selection made by tapping the tab bar, as opposed to the true
                    // passed from moveToTab.
                    viewModel.selectTab(it.position, false)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        }
    }

    override fun getActionBarToolbar(): Toolbar = binding.toolbar.toolbar
    override fun getScreenExtras() = logExtras

    private fun setupToolbar() {
        // Closing is logged by the back callback in setupBackHandler through trackCloseClick.
        binding.toolbar.needsBackPressedLog = false
        binding.toolbar.setLeftButton(CustomToolbarWrapper.ButtonType.CLOSE_BUTTON)
        binding.toolbar.setTitle(R.string.foodcompare_title)
    }
    private fun observeEvents() {
        // Only ErrorState is acted on here, by hiding the soft keyboard; every other state passes
        // through this observer unchanged.
        viewModel.state.observe(this) { resource ->
            if (resource.value is ViewModelResource.ErrorState) {
                KeyboardUtils.hideKeyboard(this)
            }
        }
    }

    private fun loadProducts() {
        viewModel.loadProducts()
    }
    private fun readProductIds(intent: Intent) {
        // A missing extra becomes an empty list; for example an extra of [12, 34] becomes
        // listOf(12, 34).
        val ids = intent.getIntArrayExtra("product_ids")?.toList() ?: emptyList()
        viewModel.setProductIds(ids)
        // Fires on every call, so a new intent records a second compare view.
        braze.trackProductCompareView(this, 2)

    }

    fun initContentView() {
        // Callbacks are passed as function references; onBottomMarginShown is routed to
        // onBackPressedLog, which records a UI_IMPRESSION.
        binding.composeView.setContent {
            MaterialTheme {
                FoodCompareScreen(
                    onPageSelected = ::selectTab,
                    onProductClick = ::onProductClick,
                    onPurchaseButtonClick = ::onPurchaseButtonClick,
                    onIngredientClick = ::onIngredientClick,
                    onBrandClick = ::onBrandClick,
                    onBottomMarginShown = ::onBackPressedLog
                )
            }
        }
    }

    private fun setupTabLayout() {
        binding.tabLayout.styleTabLayout()
        // Registered once here; moveToTab detaches it only around programmatic selections.
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }
    private fun trackBrandClick(brandId: Int) {
        EventTracker.logTypedEvent(
            this,
            LogEventType.BRAND_VIEW,
            bundleOf(
                "ui_name" to "brand_hall_btn",
                "item_id" to brandId
            )
        )

    }

    private fun trackProductClick(productId: Int) {
        EventTracker.logTypedEvent(
            this,
            LogEventType.PRODUCT_CLICK,
            bundleOf(
                "item_type" to "product",
                "item_id" to productId
            )
        )
    }

    private fun trackPurchaseClick(goodsId: Int) {
        EventTracker.logTypedEvent(
            this,
            LogEventType.PRODUCT_CLICK,
            bundleOf(
                "ui_name" to "purchase_btn",
                "item_type" to "goods",
                "item_id" to goodsId
            )
        )
    }

    /**
     * Shares ui_name purchase_btn with trackPurchaseClick but logs a mapped-goods list event keyed
     * by the product id rather than a goods id.
     */
    private fun trackMappedGoodsClick(productId: Int) {
        EventTracker.logTypedEvent(
            this,
            LogEventType.PRODUCT_MAPPED_GOODS_LIST_VIEW,
            bundleOf(
                "ui_name" to "purchase_btn",
                "item_id" to productId,
            )
        )
    }

    private fun trackCloseClick() {
        EventTracker.logTypedEvent(
            this,
            LogEventType.UI_CLICK,
            bundleOf("ui_name" to "close_btn")
        )
    }

    private fun trackIngredientInfoClick(ingredientId: Int) {
        EventTracker.logTypedEvent(
            this,
            LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "food_material_ingredient_info_btn",
                "item_id" to ingredientId
            )
        )
    }

    private fun trackIngredientTabClick() {
        EventTracker.logTypedEvent(
            this,
            LogEventType.UI_CLICK,
            bundleOf("ui_name" to "food_material_ingredient_compare_tab")
        )
    }

    private fun trackKeyInfoTabClick() {
        EventTracker.logTypedEvent(
            this,
            LogEventType.UI_CLICK,
            bundleOf("ui_name" to "key_information_compare_tab")
        )
    }

    private fun trackBottomMarginImpression() {
        EventTracker.logTypedEvent(
            this,
            LogEventType.UI_IMPRESSION,
            bundleOf("ui_name" to "food_material_ingredient_compare_bottom_margin")
        )
    }
    private fun onBrandClick(brand: Brand){
        trackBrandClick(brand.id)
        startActivity(createBrandIntent.createIntent(this,brand.id))
    }
    private fun onBackPressedLog() {
        trackBottomMarginImpression()
    }
    private fun onIngredientClick(line: IngredientLine){
        trackIngredientInfoClick(line.id)
        showIngredientSheet()
    }
    private fun onProductClick(product: Product){
        trackProductClick(product.id)
        startActivity(createProductDetailIntent.newIntent(this,product.id, null, null, false))
    }
    private fun onPurchaseButtonClick(product: Product){
        // Mapped products open a sheet of goods for the product id; otherwise purchase must be
        // present, and checkNotNull throws IllegalStateException if it is null.
        if (product.isMapped) {
            trackMappedGoodsClick(product.id)
            ProductMappedGoodsFragment.newInstance(product.id)
                .show(supportFragmentManager, ProductMappedGoodsFragment::class.java.simpleName)
        } else {
            val goodsId = checkNotNull(product.purchase).id
            trackPurchaseClick(goodsId)
            // Opens detail by goods code, so goodsId here is the purchase id, not the product id.
            startActivity(createProductDetailIntent.newIntentForCode(this,goodsId, null, false))
        }
    }

    private fun selectTab(position: Int) {
        moveToTab(position)
    }

    private fun moveToTab(position: Int) {
        // Skipping when the tab is already at position avoids a redundant select and a duplicate
        // view-model update.
        if (binding.tabLayout.selectedTabPosition != position) {
            // Detach the listener so a programmatic selection is not logged as a tab click
            binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
            binding.tabLayout.getTabAt(position)?.select()
            binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
            // true marks a selection that came from the Compose page rather than the tab bar.
            viewModel.selectTab(position, true)
        }
    }

    private fun setupBackHandler() {
        // Bound to this activity's lifecycle; the exit transition is applied right after finish so
        // the screen slides down instead of using the default animation.
        onBackPressedDispatcher.addCallback(this) {
            trackCloseClick()
            finish()
            exitTransition()
        }
    }

    /**
     * Slides this screen up from the bottom while the screen underneath stays still.
     */
    private fun enterTransition() {
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_anim)
    }

    private fun exitTransition() {
        overridePendingTransition(R.anim.no_anim, R.anim.slide_out_down)
    }
    private fun showIngredientSheet() {
        // The tag check stops repeated ingredient taps from stacking sheets; showNow commits at
        // once, so the next lookup already finds the sheet.
        if (supportFragmentManager.findFragmentByTag("MaterialIngredientBottomSheetFragment") == null) {
            MaterialIngredientBottomSheetFragment.newInstance().showNow(
                supportFragmentManager, "MaterialIngredientBottomSheetFragment"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied right after super so it overrides the animation for opening this activity.
        enterTransition()
        setContentView(binding.root)
        setupBackHandler()
        setupToolbar()
        setupTabLayout()
        initContentView()
        // Ids are handed to the view model before loadProducts is asked to run, and the error
        // observer is attached last.
        readProductIds(intent)
        loadProducts()
        observeEvents()
    }
    override fun getScreenName() = screenName
    /**
     * A new intent reaching this running instance replaces the ids and reloads; toolbar, tabs and
     * Compose content are not rebuilt.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readProductIds(intent)
        loadProducts()
    }

    companion object

    /**
     * Writes the list under the same key readProductIds reads, converted to IntArray to match
     * getIntArrayExtra.
     */
    class IntentFactory @Inject constructor() : ListIntentFactoryM {
        override fun createIntent(context: Context, productIds: List<Int>): Intent {
            return Intent(context, FoodCompareActivity::class.java).apply {
                putExtra("product_ids", productIds.toIntArray())
            }
        }
    }
}
