/*
 * Shows a dialog listing a sample item and related goods, taken once from the loaded state of a
 * view model it shares with its parent fragment, and logs impression and click events for each
 * row. On view creation it sets up the list, binds the data, then registers an impression observer
 * on the lifecycle, which is removed again in onDestroy. A click logs the event, opens the product
 * detail screen for that item's id and then dismisses the dialog. When the state is not loaded,
 * the combined list is empty or no adapter exists, the dialog dismisses itself rather than showing
 * an empty list.
 */
package kr.co.dralero.valrazo.sample.view.home

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import model.Goods
import app.intent.ProductIntentFactory2 as ProductDetailIntentFactory
import java.lang.ref.WeakReference
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.toPx
import kr.co.dralero.valrazo.common.extension.toPx as toPxSize
import kr.co.dralero.valrazo.presentation.common.custom.SpacingDecoration
import kr.co.dralero.valrazo.presentation.impression.ImpressionLifecycleObserver as ImpressionTracker2
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.sample.viewmodel.SampleGoodsViewModel
import kr.co.dralero.valrazo.productdetail.view.GoodsAdapter

@AndroidEntryPoint
class RelatedGoodsDialogFragment : HomeSampleFragment() {

    companion object {
        fun newInstance(): RelatedGoodsDialogFragment {
            return RelatedGoodsDialogFragment()
        }
    }

    private val sheetTitle: String = "판매 중인 상품 구성"

    override val title: String get() {
        return sheetTitle
    }

    @Inject
    lateinit var createProductDetailIntent: ProductDetailIntentFactory

    private var adapter: GoodsAdapter? = null

    /**
     * Scoped to the parent fragment, so this dialog reads the parent's instance and its
     * already-loaded state; requireParentFragment throws if the dialog is not hosted as a child
     * fragment.
     */
    val viewModel: SampleGoodsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Lazy, so the dialog window is read on first use in onViewCreated, after the dialog exists;
     * the tracker gets the window only through a weak reference.
     */
    private val impressionTracker: ImpressionTracker2 by lazy {
        ImpressionTracker2(WeakReference(dialog?.window))
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(impressionTracker)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupGoodsList()
        bindSampleGoods()
        lifecycle.addObserver(impressionTracker)
    }

    private fun setupGoodsList() {
        binding.recyclerView.addItemDecoration(
            SpacingDecoration(
                Rect(0, 0, 0, 4.toPx()),
                16.toPxSize()
            )
        )
        // Both callbacks get the row position, which is sent as the index field in the logged
        // events.
        adapter = GoodsAdapter(
            onItemClick = { position, item -> handleGoodsClick(position, item) },
            onItemImpression = { position, item -> logProductImpression(position, item) }
        )
        binding.recyclerView.adapter = adapter
    }

    private fun openProductDetail(goods: Goods) {
        val context = requireContext()
        val intent = createProductDetailIntent.newIntentForCode(context, goods.id, null, false)
        startActivity(intent)
    }

    private fun handleGoodsClick(position: Int, goods: Goods) {
        logProductClick(position, goods)
        openProductDetail(goods)
        // Dismissal comes after startActivity, so the detail screen is launched from this dialog's
        // context first.
        dismiss()
    }

    private fun logProductClick(position: Int, goods: Goods) {
        val context = requireContext()
        val extras = bundleOf(
            "ui_name" to "related_goods_option_item",
            "index" to position,
            "creative_name" to Gson().toJson(goods.options.map { it.value }),
            "item_type" to if (goods.isSample) "sample" else "goods",
            "item_id" to goods.id
        ).apply {
            // stamp_id is added only when the goods item has a stamp; otherwise the key is absent.
            goods.stamp?.let { putInt("stamp_id", it.id) }
        }
        EventTracker.logTypedEvent(
            context,
            LogEvent.LogEventType.PRODUCT_CLICK,
            extras
        )
    }

    private fun logProductImpression(position: Int, goods: Goods) {
        val context = requireContext()
        val extras = bundleOf(
            "ui_name" to "related_goods_option_item",
            "index" to position,
            "creative_name" to Gson().toJson(goods.options.map { it.value }),
            "item_type" to if (goods.isSample) "sample" else "goods",
            "item_id" to goods.id.toString()
        ).apply {
            goods.stamp?.let { putInt("stamp_id", it.id) }
        }
        EventTracker.logTypedEvent(
            context,
            LogEvent.LogEventType.PRODUCT_IMPRESSION,
            extras
        )
    }

    // Dismisses the dialog when there is nothing to show.
    private fun bindSampleGoods() {
        // Any state other than Loaded casts to null, so the dialog dismisses and returns before
        // touching the list.
        val data = viewModel.state.value
            .let { it as? SampleGoodsViewModel.State.Loaded }
            ?.data ?: run {
            dismiss()
            return
        }
        // The sample goes first, then the goods list; a sample plus three goods gives four rows
        // with the sample at index 0.
        val goods = buildList {
            data.sampleGoods?.let { add(it) }
            data.goodsList?.let { addAll(it) }
        }.takeIf { it.isNotEmpty() } ?: run {
            dismiss()
            return
        }
        // With no adapter, nothing is submitted and the dialog is dismissed.
        adapter?.submitItems(goods) ?: dismiss()
    }
}
