/*
 * Shows a Compose screen of products returned for a query and keyword, driven by
 * EffectFeelingRecommendViewModel's uiState, and opens product or goods detail screens on taps.
 * The nested IntentFactory puts the query and keyword into the intent as extras. onCreate stores
 * the keyword as a screen extra and sends both values to the view model as a Search event when
 * composition starts. Each click or impression callback from the screen first logs an event
 * through EventTracker with a bundle of properties. Click callbacks then start a detail activity
 * through the injected productDetailIntent factory. Back presses are intercepted so a back event
 * is logged before the activity finishes.
 */
package kr.co.dralero.valrazo.presentation.search.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.core.os.bundleOf
import productmodel.ProductItem
import com.google.gson.Gson
import goodsmodel.MoreProductsGoods as Goods
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType as LogEvent
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.search.viewmodel.EffectFeelingRecommendViewModel
import kr.co.valrazo.designsystem.component.dialog.DialogManager
import app.intent.ProductIntentFactory2
import app.intent.StringPairIntentFactoryB
import kr.co.dralero.valrazo.R

class EffectFeelingRecommendProductActivity : HiltEffectFeelingRecommendActivity() {
    private var toolbar: Toolbar? = null
    override fun getActionBarToolbar(): Toolbar? = toolbar
    override fun getScreenName(): String = screenName

    @Inject
    lateinit var productDetailIntent: ProductIntentFactory2
    /**
     * getScreenName returns this value, which matches the "section" string used in the goods logs.
     */
    private var screenName: String = "effect_score_recommend"
    private val viewModel: EffectFeelingRecommendViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val keyword = intent.getStringExtra("keyword")

        // A missing keyword becomes an empty string, so the extras bundle holds a String under
        // "effect_score_keyword" in every case.
        setExtras(bundleOf("effect_score_keyword" to (keyword ?: "")))

        setContent {
            val viewState by viewModel.uiState.collectAsStateWithLifecycle()
            // Missing extras default to empty strings, so the LaunchedEffect keys below are never
            // null.
            val query = intent.getStringExtra("query") ?: ""
            val keyword = intent.getStringExtra("keyword") ?: ""

            EffectFeelingRecommendProductScreen(
                viewState = viewState,
                onBackClick = onBackPressedDispatcher::onBackPressed,
                onRetryClick = { viewModel.onEvent(EffectFeelingRecommendViewModel.Event.Retry) },
                onApiError = ::showApiErrorDialog,
                onProductClick = { product, index ->
                    logSearchResultClick(product, index, viewState.keyword)
                    startProductDetail(product)
                },
                onProductImpression = { product, index -> logSearchResultImpression(product, index, viewState.keyword) },
                onMoreProductsClick = ::logListClick,
                onMoreProductGoodsClick = { product, goods, index ->
                    logProductClick(product, goods, index)
                    startGoodsDetail(goods)
                },
                onMoreProductGoodsImpression = ::logProductImpression
            )

            // Keyed on query and keyword, so Search is sent on first composition and again only if
            // either value changes. Ordinary recompositions do not resend it, but a recreated
            // activity composes afresh and sends Search again to the retained view model.
            LaunchedEffect(query, keyword) {
                viewModel.onEvent(EffectFeelingRecommendViewModel.Event.Search(query, keyword))
            }
        }
        // onBackClick calls onBackPressedDispatcher.onBackPressed, which reaches this callback, so
        // the screen's back button and system back both log SCREEN_BACK.
        setupBackPressed()
    }

    private fun setupBackPressed() {
        onBackPressedDispatcher.addCallback(this) {
            EventTracker.logTypedEvent(
                this@EffectFeelingRecommendProductActivity,
                LogEvent.SCREEN_BACK,
                bundleOf("ui_name" to "back_btn"),
            )
            // The enabled callback consumes the back event, so the default back handling does not
            // run and finish must be called here.
            finish()
        }
    }

    private fun showApiErrorDialog() {
        // The confirm handler closes this same manager instance, so the instance must be created
        // before show is called.
        val dialogManager = DialogManager(cancelable = true)
        dialogManager.show(
            activity = this,
            title = getString(R.string.empty_state_api_error),
            content = getString(R.string.empty_state_retry_later),
            confirmText = getString(R.string.dialog_positive),
            onConfirmClick = {
                dialogManager.dismiss()
            }
        )
    }

    private fun startProductDetail(product: ProductItem) {
        // Only the product id is passed; the remaining arguments are null or false.
        startActivity(productDetailIntent.newIntent(this, product.id, null, null, false))
    }

    private fun startGoodsDetail(goods: Goods) {
        // Goods open through newIntentForCode using goods.id, which is a different entry point
        // from the one used for products.
        startActivity(productDetailIntent.newIntentForCode(this, goods.id, null, false))
    }

    private fun logProductClick(
        product: ProductItem,
        goods: Goods,
        index: Int
    ) {
        val gson = Gson()
        val value = goods.options.map { it.value }
        // creative_name is the JSON array of option values. For example, options valued "A" and
        // "B" give ["A","B"], and no options give "[]".
        val creativeName = gson.toJson(value)
        val properties = bundleOf(
            "ui_name" to "on_sale_goods_item",
            "section" to "effect_score_recommend",
            "origin_item_type" to "product",
            "origin_item_id" to product.id,
            "item_type" to if (goods.isSample) "sample" else "goods",
            "item_id" to goods.id,
            "creative_name" to creativeName,
            "index" to index
        ).apply {
            // stamp_id is added only when the goods has a stamp; otherwise the key is absent from
            // the bundle.
            val stamp = goods.stamp
            if (stamp != null) {
                putInt("stamp_id", stamp.id)
            }
        }
        EventTracker.logTypedEvent(
            context = this,
            event = LogEvent.PRODUCT_CLICK,
            logData = properties,
        )
    }

    private fun logProductImpression(
        product: ProductItem,
        goods: Goods,
        index: Int
    ) {
        // Builds the same bundle as logProductClick; only the logged event type differs.
        val gson = Gson()
        val value = goods.options.map { it.value }
        val creativeName = gson.toJson(value)
        val properties = bundleOf(
            "ui_name" to "on_sale_goods_item",
            "section" to "effect_score_recommend",
            "origin_item_type" to "product",
            "origin_item_id" to product.id,
            "item_type" to if (goods.isSample) "sample" else "goods",
            "item_id" to goods.id,
            "creative_name" to creativeName,
            "index" to index
        ).apply {
            val stamp = goods.stamp
            if (stamp != null) {
                putInt("stamp_id", stamp.id)
            }
        }
        EventTracker.logTypedEvent(
            context = this,
            event = LogEvent.PRODUCT_IMPRESSION,
            logData = properties,
        )
    }

    /**
     * Logs a tap on the goods list as a whole, so the bundle has no index or goods fields.
     */
    private fun logListClick(product: ProductItem) {
        EventTracker.logTypedEvent(
            context = this,
            event = LogEvent.UI_CLICK,
            logData = bundleOf(
                "ui_name" to "on_sale_goods_list",
                "section" to "effect_score_recommend",
                "origin_item_type" to "product",
                "origin_item_id" to product.id,
            ),
        )
    }

    private fun logSearchResultClick(
        product: ProductItem,
        index: Int,
        keyword: String
    ) {
        // The index and search term let the click be tied to its position in the results for that
        // keyword.
        EventTracker.logTypedEvent(
            context = this,
            event = LogEvent.PRODUCT_CLICK,
            logData = bundleOf(
                "ui_name" to "recommend_effect_search_result_item",
                "item_type" to "product",
                "item_id" to product.id,
                "index" to index,
                "search_term" to keyword
            ),
        )
    }

    private fun logSearchResultImpression(
        product: ProductItem,
        index: Int,
        keyword: String
    ) {
        // Carries the same fields as logSearchResultClick but logs PRODUCT_IMPRESSION instead.
        EventTracker.logTypedEvent(
            context = this,
            event = LogEvent.PRODUCT_IMPRESSION,
            logData = bundleOf(
                "ui_name" to "recommend_effect_search_result_item",
                "item_type" to "product",
                "item_id" to product.id,
                "index" to index,
                "search_term" to keyword
            ),
        )
    }

    class IntentFactory : StringPairIntentFactoryB {
        override fun newIntent(
            context: Context,
            query: String,
            keyword: String
        ): Intent {
            // The extra keys "query" and "keyword" must match the keys that onCreate reads back.
            return Intent(context, EffectFeelingRecommendProductActivity::class.java).apply {
                putExtra("query", query)
                putExtra("keyword", keyword)
            }
        }
    }

    companion object
}
