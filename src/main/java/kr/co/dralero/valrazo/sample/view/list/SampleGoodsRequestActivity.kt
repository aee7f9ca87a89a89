/*
 * The screen draws a top bar and the grouped list from SampleGoodsRequestListViewModel in Compose,
 * and the activity handles the view model's one-shot view intents itself. A goods click logs a
 * product click and then opens the product page. An impression is logged with the same fields. The
 * scroll-to-top tap is logged as a UI click. The category id travels from the launching intent
 * into the view model's load on first creation only, and SCREEN_NAME serves as both the screen
 * name and the logged section.
 */
package kr.co.dralero.valrazo.sample.view.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.intent.ContextOnlyIntentFactory
import app.intent.CreateSampleGoodsRequestIntent
import app.intent.ProductIntentFactory2
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.sample.model.SampleGoods
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.sample.viewmodel.SampleGoodsRequestListViewModel
import kr.co.dralero.valrazo.sample.viewmodel.SampleGoodsRequestListViewModel.ViewIntent
import kr.co.valrazo.designsystem.component.topBar.TopBar
import kr.co.valrazo.designsystem.component.topBar.TopBarItem

/**
 * The sample goods that members can request, grouped by category ("third_category_id" keeps one category);
 * a goods opens its page.
 */
@AndroidEntryPoint
class SampleGoodsRequestActivity : Hilt_SampleGoodsRequestActivity() {

    lateinit var brazeEventTracker: BrazeEventTracker

    lateinit var contextOnlyIntentFactory: ContextOnlyIntentFactory

    /**
     * Used only in openGoods, to build the product page intent.
     */
    lateinit var productIntentFactory: ProductIntentFactory2

    lateinit var deepLinkRouter: DeepLinkRouter

    /**
     * viewModels() keeps this view model across configuration changes, which is why load further
     * down can be skipped when the activity is recreated.
     */
    private val viewModel: SampleGoodsRequestListViewModel by viewModels()

    /**
     * No view toolbar is given, because the Compose TopBar set in onCreate draws the bar.
     */
    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName(SCREEN_NAME)
        setContent {
            Column(Modifier.fillMaxSize()) {
                TopBar(
                    navigation = TopBarItem.Navigation.Back { finish() },
                    title = TopBarItem.Title.Text(stringResource(R.string.sample_goods_request_title)),
                )
                SampleGoodsGroupingList(viewModel)
            }
        }
        // The flow reads an unlimited channel, so intents sent before or between collections are
        // buffered. Each one reaches a single collector, and collection stops when lifecycleScope
        // is cancelled on destroy.
        lifecycleScope.launch {
            viewModel.viewIntents.collect { intent ->
                when (intent) {
                    is ViewIntent.GoodsClick -> openGoods(intent.index, intent.goods)
                    is ViewIntent.GoodsImpression -> log(LogEvent.LogEventType.PRODUCT_IMPRESSION, intent.index, intent.goods)
                    // ScrollTopClick carries no goods, so only the button's ui_name goes into the
                    // bundle.
                    ViewIntent.ScrollTopClick -> EventTracker.logTypedEvent(
                        this@SampleGoodsRequestActivity, LogEvent.LogEventType.UI_CLICK, bundleOf("ui_name" to "scroll_to_top_btn"),
                    )
                }
            }
        }
        // A restored activity keeps the loaded pages. A missing extra reads as 0, which load turns
        // into a null category code, meaning every category.
        if (savedInstanceState == null) {
            viewModel.load(intent.getIntExtra(EXTRA_THIRD_CATEGORY_ID, 0))
        }
    }

    private fun openGoods(index: Int, goods: SampleGoods) {
        // The click is logged before the product screen starts, with the list index the view
        // intent carried.
        log(LogEvent.LogEventType.PRODUCT_CLICK, index, goods)
        startActivity(productIntentFactory.newIntentForCode(this, goods.goodsId, SCREEN_NAME, false))
    }

    /**
     * Impressions and clicks send the same bundle and differ only in type. For example, goods 123
     * at index 4 gives item_id 123, item_type "sample", index 4 and section "sample_list".
     */
    private fun log(type: LogEvent.LogEventType, index: Int, goods: SampleGoods) {
        EventTracker.logTypedEvent(
            this, type, bundleOf("item_id" to goods.goodsId, "item_type" to "sample", "index" to index, "section" to SCREEN_NAME),
        )
    }

    /** The intent of this screen; [thirdCategoryId] keeps the samples of one category. */
    class IntentFactory : CreateSampleGoodsRequestIntent {
        /**
         * A null category is stored as 0, so the extra is always present and the screen then loads
         * every category.
         */
        override fun createIntent(context: Context, thirdCategoryId: Int?): Intent =
            Intent(context, SampleGoodsRequestActivity::class.java).putExtra(EXTRA_THIRD_CATEGORY_ID, thirdCategoryId ?: 0)
    }

    companion object {
        const val EXTRA_THIRD_CATEGORY_ID = "third_category_id"
        private const val SCREEN_NAME = "sample_list"
    }
}
