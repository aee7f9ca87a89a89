/*
 * Shows a comparison screen for products passed in an intent extra. The CompareProductModel list
 * is read from the launching intent in onCreate, or from a new one in onNewIntent, and handed to
 * the view model's getCompareProducts while a loading spinner is shown. A successful result is
 * stored with updateCompareProducts, and the data-bound layout reads it through viewBinding.vm.
 * Taps arrive as ShowDetailEvent on detailEvent and open either a product detail screen or a
 * ProductMappedGoodsFragment, depending on how many product ids the tapped model carries.
 * CompareIntentFactory writes the list under the same extra key that loadCompareProducts reads.
 */
package kr.co.dralero.valrazo.search.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import kr.co.dralero.valrazo.R
import app.binding.ActivityProductCompareDetailBinding
import app.intent.HomeIntentFactory
import app.intent.ProductCompareDetailIntentFactory
import app.intent.ProductIntentFactory2
import app.model.CompareProductModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.productdetail.view.ProductMappedGoodsFragment
import kr.co.dralero.valrazo.search.viewmodel.IngredientDetailViewModel
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog

@AndroidEntryPoint
class ProductCompareDetailActivity :
    ProductCompareDetailActivityBase() {

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    @Inject
    lateinit var createFaqIntent: HomeIntentFactory

    private val vm: IngredientDetailViewModel by viewModels()

    private val viewBinding: ActivityProductCompareDetailBinding by lazy {
        ActivityProductCompareDetailBinding.inflate(layoutInflater)
    }

    /**
     * Returned to the base class by getScreenName; nothing shown reassigns it.
     */
    private var screenName: String = "product_compare"

    override fun getScreenName() = screenName

    /**
     * The bundle is built once, with screen_type 1, and the same instance is returned on every
     * call.
     */
    override fun getScreenExtras() = bundle

    private var bundle: Bundle = bundleOf(
        "screen_type" to 1
    )

    private fun observeViewModel() {
        // The observer is tied to this activity's lifecycle. Events whose data is null are
        // ignored, and ShowDetailEvent is the only case the when handles.
        vm.detailEvent.observe(this) {
            it.data?.let { uiEvent ->
                when (uiEvent) {
                    is IngredientDetailViewModel.UiEvent.ShowDetailEvent -> handleProductModel(uiEvent.model)
                }
            }
        }
    }

    override fun getActionBarToolbar(): Toolbar? = viewBinding.toolbar.toolbar

    /**
     * If the intent is null or has no list under this key, nothing is loaded and no spinner is
     * created.
     */
    private fun loadCompareProducts(intent: Intent?) {
        val productList = intent?.getParcelableArrayListExtra<CompareProductModel>(
            "extra_compare_products"
        )

        productList?.let { tempProductList ->
            val loadingSpinnerDialog = LoadingSpinnerDialog.create(
                activity = this
            )

            // Each call starts a new observation. The spinner is dismissed on the first emission
            // whether it succeeded or failed. A success replaces the view model's products, and
            // any exception only shows an error toast.
            vm.getCompareProducts(tempProductList).observe(this@ProductCompareDetailActivity) {
                loadingSpinnerDialog.dismiss()

                val result = it.getOrNull()
                if (it.isSuccess) {
                    vm.updateCompareProducts(
                        result as List<CompareProductModel>
                    )
                }

                if (it.exceptionOrNull() != null) {
                    KeyboardUtils.showErrorToast(this)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // Gives the layout's binding expressions access to the view model.
        viewBinding.vm = vm

        viewBinding.toolbar.apply {
            setup()
            setTitle(R.string.compare_product_title)
            setOnButtonClick(CustomToolbarWrapper.ButtonType.FAQ) {
                startActivity(createFaqIntent.createIntent(this@ProductCompareDetailActivity))
            }
        }

        // Runs before loadCompareProducts; each slot reads compareProducts when its impression
        // fires.
        bindProductImpressions()

        loadCompareProducts(intent)

        observeViewModel()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is passed straight in. setIntent is not called, so the activity's intent
        // property still holds the launching intent.
        loadCompareProducts(intent)
    }

    override fun onDestroy() {
        // The view model outlives a recreated screen, so its products stop updating this screen's views.
        viewBinding.vm = null
        super.onDestroy()
    }

    private fun handleProductModel(model: CompareProductModel) {

        // With exactly one id, for example productIds [42], the screen logs item_id "42" and opens
        // the detail screen for 42. With zero or several ids, the model's productId goes to the
        // mapped goods list instead, so last() is never called on an empty list.
        if (model.productIds.size == 1) {
            EventTracker.logTypedEvent(
                context = this,
                event = LogEvent.LogEventType.PRODUCT_CLICK,
                logData = bundleOf(
                    "ui_name" to "purchase_btn",
                    "item_type" to "goods",
                    "item_id" to model.productIds.last().toString()
                )
            )

            // 일반 아이템 클릭시
            val intent = createProductDetailIntent.newIntentForCode(
                this,
                model.productIds.last(), null, false
            )
            startActivity(intent)
            return
        }

        // 통합 아이템클릭시
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.PRODUCT_MAPPED_GOODS_LIST_VIEW,
            bundleOf(
                "ui_name" to "purchase_btn",
                "item_id" to model.productId,
            )
        )
        // The class's simple name is used as the fragment tag.
        ProductMappedGoodsFragment.newInstance(model.productId).show(
            supportFragmentManager,
            ProductMappedGoodsFragment::class.java.simpleName
        )
    }

    /**
     * The listIndex is the slot position, 0 to 2, not a position in a longer list.
     */
    private fun logImpression(listIndex: Int, productId: Int) {
        EventTracker.logTypedEvent(
            this,
            LogEvent.LogEventType.PRODUCT_IMPRESSION,
            bundleOf(
                "item_id" to productId,
                "item_type" to "product",
                "index" to listIndex
            )
        )
    }

    private fun bindProductImpressions() {

        // Each product is read when its impression fires; a slot with no product at that
        // moment logs nothing on impression. Indices 0 to 2 match the three
        // layouts.
        // first product
        ImpressionTracker.track(viewBinding.firstProductLayout) {
            vm.compareProducts.getOrNull(0)?.also { productModel ->
                logImpression(
                    0,
                    productModel.productId
                )
            }
        }

        // second product
        ImpressionTracker.track(viewBinding.secondProductLayout) {
            vm.compareProducts.getOrNull(1)?.also { productModel ->
                logImpression(
                    1,
                    productModel.productId
                )
            }
        }

        // third product
        ImpressionTracker.track(viewBinding.thirdProductLayout) {
            vm.compareProducts.getOrNull(2)?.also { productModel ->
                logImpression(
                    2,
                    productModel.productId
                )
            }
        }
    }

    class CompareIntentFactory @Inject constructor() : ProductCompareDetailIntentFactory {
        override fun newIntent(context: Context, compareProducts: List<*>) =
            Intent(context, ProductCompareDetailActivity::class.java).apply {
                // Elements that are not CompareProductModel are dropped. For example, [modelA,
                // "x", modelB] is stored as two models. The copy into an ArrayList is needed
                // because putParcelableArrayListExtra takes an ArrayList.
                putParcelableArrayListExtra("extra_compare_products", ArrayList(compareProducts.filterIsInstance<CompareProductModel>()))
            }
    }

    companion object
}
