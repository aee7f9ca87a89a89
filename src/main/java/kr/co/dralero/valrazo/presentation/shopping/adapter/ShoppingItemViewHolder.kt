/*
 * Binds one AI-recommended goods row. The goods are set as the layout's data-binding variable.
 * Clicks and impressions are turned into ShoppingViewModel view events that carry the row
 * position, the item's meta and its goods.
 */
package kr.co.dralero.valrazo.presentation.shopping.adapter

import android.graphics.Paint
import databinding.ShoppingItemBinding
import qi.UiEvent
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel
import shopping.ShoppingGoods
import shopping.ShoppingItem

class ShoppingItemViewHolder(val binding: ShoppingItemBinding) : ShoppingAdapter.BaseViewHolder(binding.root) {
    init {
        // The strike-through flag is added once when the holder is created. It stays on the
        // original-price text across later rebinds.
        binding.tvOriginPrice.paintFlags = binding.tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Both the click event and the impression event carry the same three values, so the two can be
     * matched by position, meta and goods.
     */
    fun bind(position: Int, item: ShoppingItem.GoodsItem, dispatchEvent: (UiEvent) -> Unit) {
        setGoods(item.dailySpecialsGoods)

        binding.root.setOnClickListener {
            dispatchEvent(ShoppingViewModel.ViewEvent.ClickAIRecommendGoods(position, item.meta, item.dailySpecialsGoods))
        }

        ImpressionTracker.track(binding.root) {
            dispatchEvent(ShoppingViewModel.ViewEvent.ImpressionAIRecommendGoods(position, item.meta, item.dailySpecialsGoods))
        }
    }

    fun setGoods(goods: ShoppingGoods) {
        // Assigning the binding variable lets the layout's binding expressions read the new goods.
        binding.goods = goods
    }
}
