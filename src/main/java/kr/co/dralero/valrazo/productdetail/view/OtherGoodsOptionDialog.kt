/*
 * Lists other goods from the activity-scoped RelatedGoodsViewModel in a GoodsAdapter whose first
 * row is marked as selected. onViewCreated builds the adapter, starts observing the view model and
 * registers the impression observer, and every goods update is then pushed into the adapter
 * through submitItems. A row click is logged, forwarded to goodsClickListener and closes the
 * dialog, while a row impression is forwarded to optionClickListener. Both listeners are set only
 * through newInstance.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import model.Goods
import logging.AppLogger
import java.lang.ref.WeakReference
import kr.co.dralero.valrazo.common.extension.dp
import kr.co.dralero.valrazo.common.extension.dpToPx
import kr.co.dralero.valrazo.presentation.common.custom.SpacingDecoration
import kr.co.dralero.valrazo.presentation.impression.ImpressionLifecycleObserver
import kr.co.dralero.valrazo.productdetail.viewmodel.RelatedGoodsViewModel

class OtherGoodsOptionDialog : Hilt_OtherGoodsOptionDialog() {

    companion object {
        fun newInstance(
            goodsClickListener: ((pos: Int, goods: Goods) -> Unit)?,
            optionClickListener: ((pos: Int, goods: Goods?) -> Unit)?
        ): OtherGoodsOptionDialog {
            return OtherGoodsOptionDialog().apply {
                this.goodsClickListener = goodsClickListener
                this.optionClickListener = optionClickListener
            }
        }
    }

    /**
     * Being lazy, this reads dialog?.window when the tracker is first used in onViewCreated, not
     * when the fragment is constructed.
     */
    private val impressionTracker by lazy {
        ImpressionLifecycleObserver(WeakReference(dialog?.window))
    }

    override val title: String = "판매 중인 다른 상품 옵션"

    /**
     * Scoped to the host activity, so this dialog shares the same view model instance with the
     * activity's other fragments.
     */
    private val viewModel by activityViewModels<RelatedGoodsViewModel>()

    @Override
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addObserver call in onViewCreated.
        lifecycle.removeObserver(impressionTracker)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()

        lifecycle.addObserver(impressionTracker)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.addItemDecoration(
            SpacingDecoration(Rect(0, 0, 0, dpToPx(4)), dp(16))
        )
        // Row impressions are routed to handleOptionClick and row clicks to handleGoodsClick.
        binding.recyclerView.adapter = GoodsAdapter(
            selectedPosition = 0,
            onItemImpression = { pos, goods -> handleOptionClick(pos, goods) },
            onItemClick = { pos, goods -> handleGoodsClick(pos, goods) }
        )
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so updates stop once the dialog's view is destroyed.
        viewModel.goods.observe(viewLifecycleOwner) {
            submitGoods(it.data)
        }
    }

    /**
     * Both listeners live only in fields and stay null unless newInstance sets them.
     */
    private var goodsClickListener: ((pos: Int, goods: Goods) -> Unit)? = null

    private var optionClickListener: ((pos: Int, goods: Goods?) -> Unit)? = null

    private fun handleGoodsClick(pos: Int, goods: Goods) {
        AppLogger.log("goods click:: $goods")
        goodsClickListener?.invoke(pos, goods)
        // Closes the dialog after the listener has run.
        dismiss()
    }

    private fun handleOptionClick(pos: Int, goods: Goods?) {
        optionClickListener?.invoke(pos, goods)
    }

    private fun submitGoods(list: List<Goods>) {
        // If the adapter is missing or is not a GoodsAdapter, the cast gives null and the list is
        // ignored.
        val adapter = binding.recyclerView.adapter as? GoodsAdapter
        adapter?.submitItems(list)
    }
}
