package kr.co.dralero.valrazo.presentation.shopping.adapter

import android.graphics.Paint
import databinding.ShoppingItemBinding
import event.UiEvent
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker3
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel
import shopping.ShoppingGoods
import shopping.ShoppingSection

class ShoppingItemViewHolder(val binding: ShoppingItemBinding) : ShoppingAdapter.BaseViewHolder(binding.root) {
    init {
        // OR keeps the existing paint flags. It runs once per holder because recycled holders keep
        // their paint flags.
        binding.tvOriginPrice.paintFlags = binding.tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun bind(position: Int, item: ShoppingSection.Item, dispatchEvent: (UiEvent) -> Unit) {
        setGoods(item.goods)

        // The listener is replaced on every bind, so a recycled view reports the current position
        // and goods, not stale ones.
        binding.root.setOnClickListener {
            dispatchEvent(ShoppingViewModel.ViewEvent.ClickAIRecommendGoods(position, item.trackingInfo, item.goods))
        }

        // Position, trackingInfo and goods are captured at bind time; the impression event carries
        // these values.
        ImpressionTracker3.track(binding.root) {
            dispatchEvent(ShoppingViewModel.ViewEvent.ImpressionAIRecommendGoods(position, item.trackingInfo, item.goods))
        }
    }

    fun setGoods(goods: ShoppingGoods) {
        binding.goods = goods
    }
}
