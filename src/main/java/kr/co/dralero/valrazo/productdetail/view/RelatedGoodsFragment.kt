/*
 * Shows related goods on the product detail screen and opens a sheet listing other goods options.
 * It observes two activity-scoped view models. Each goods event refreshes the compare list on the
 * detail view model and redraws a single item row. An empty-state event opens the options sheet on
 * its own. When a goods item is picked in the sheet, the fragment logs a click and starts that
 * item's detail screen through the injected intent factory. It also logs impressions that the
 * sheet reports. The observers are registered in onViewCreated, so rendering always happens after
 * the binding has been inflated.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.binding.RelatedGoodsBinding
import app.binding.RelatedGoodsItemBinding
import base.BaseFragment
import model.Goods
import kr.co.dralero.valrazo.productdetail.view.ProductDetailIntentFactory as ProductIntentFactory
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.RelatedGoodsViewModel

@AndroidEntryPoint
class RelatedGoodsFragment : Hilt_RelatedGoodsFragment() {

    /**
     * Filled in by Hilt injection, so it must not be read before the fragment is attached.
     */
    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory

    lateinit var binding: RelatedGoodsBinding

    /**
     * Obtained from the activity's store, so this fragment and the activity share the same
     * instances.
     */
    private val viewModel: ProductDetailViewModel by activityViewModels()
    private val relatedGoodsViewModel: RelatedGoodsViewModel by activityViewModels()

    companion object {
        fun newInstance(): RelatedGoodsFragment {
            return RelatedGoodsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RelatedGoodsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModels()
    }

    private fun observeViewModels() {
        relatedGoodsViewModel.goods.observe(viewLifecycleOwner) { event ->
            val goodsList = event.getContentIfNotHandled()
            // A null content result skips both the compare-list refresh and rendering, so nothing
            // runs for an event without content.
            if (goodsList != null) {
                viewModel.refreshCompareList()
                renderGoodsList(goodsList)
            }
        }

        relatedGoodsViewModel.state.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() is RelatedGoodsViewModel.RelatedGoodsState.EmptyState) {
                // Opens the same sheet as the options button, but without logging a click.
                showOptionsSheet()
            }
        }
    }

    fun renderGoodsList(goodsList: List<Goods>) {
        // Clears earlier rows so that a repeated goods event replaces the row instead of stacking
        // a second one.
        binding.goodsContainer.removeAllViews()
        addGoodsItem(goodsList)
    }

    fun addGoodsItem(goodsList: List<Goods>) {
        val inflater = LayoutInflater.from(binding.goodsContainer.context)
        // Attaching to the container adds the row at once. Only one row is inflated whatever the
        // list size: with three goods, lastIndex is 2 and the row shows the first item. An empty
        // list gives a null goods and lastIndex -1.
        val itemBinding =
            RelatedGoodsItemBinding.inflate(inflater, binding.goodsContainer, true)
        itemBinding.lastIndex = goodsList.size - 1
        itemBinding.goods = goodsList.firstOrNull()
        itemBinding.optionsButton.setOnClickListener {
            onOptionsButtonClick()
        }
    }

    fun onOptionsButtonClick() {
        logOptionsClick()
        showOptionsSheet()
    }

    fun showOptionsSheet() {
        // The first callback handles a selection. The second reports impressions and ignores a
        // null goods, so nothing is logged for it.
        val sheet = OtherGoodsOptionDialog.newInstance(
            { goodsPosition, goods -> openGoodsDetail(goodsPosition, goods) },
            { goodsPosition, goods -> goods?.let { logGoodsImpression(goodsPosition, it) } }
        )
        sheet.show(childFragmentManager, "")
    }

    fun openGoodsDetail(goodsPosition: Int, goods: Goods) {
        logGoodsClick(goodsPosition, goods)
        // The id comes from the picked goods; the null and false arguments are passed to the
        // factory as given.
        startActivity(createProductDetailIntent.createGoodsIntent(requireContext(), goods.id, null, false))
    }

    private fun logGoodsClick(goodsPosition: Int, goods: Goods) {
        // creative_name is the JSON array of option values, for example options "red" and "L" give
        // ["red","L"].
        val bundle = bundleOf(
            "ui_name" to "related_goods_option_item",
            "item_type" to if (goods.isSample) "sample" else "goods",
            "item_id" to goods.id,
            "index" to goodsPosition,
            "creative_name" to Gson().toJson(goods.options.map { it.value })
        ).apply {
            // stamp_id is only added when the goods has a stamp, so consumers must allow it to be
            // absent.
            goods.stamp?.let {
                putInt("stamp_id", it.id)
            }
        }

        EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.PRODUCT_CLICK, bundle)
    }

    fun logOptionsClick() {
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "related_goods_option"
            )
        )
    }

    /**
     * Builds the same payload as the click log, but sends it as an impression event.
     */
    private fun logGoodsImpression(goodsPosition: Int, goods: Goods) {
        val bundle = bundleOf(
            "ui_name" to "related_goods_option_item",
            "item_type" to if (goods.isSample) "sample" else "goods",
            "item_id" to goods.id,
            "index" to goodsPosition,
            "creative_name" to Gson().toJson(goods.options.map { it.value })
        ).apply {
            goods.stamp?.let {
                putInt("stamp_id", it.id)
            }
        }

        EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.PRODUCT_IMPRESSION, bundle)
    }
}
