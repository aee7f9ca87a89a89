package kr.co.dralero.valrazo.presentation.shopping.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import databinding.AiRecommendationTitleBinding
import qi.UiEvent
import shopping.ShoppingItem

/**
 * The shopping home's rows below the banners and shortcuts ([ShoppingItem]s of ShoppingViewModel's state):
 * the AI picks' nickname title. The AI-picked goods and the recommendation shelves get an empty row until
 * their holders (ShoppingItemViewHolder, RecommendationListViewHolder) are in the build; their events go to [dispatch].
 */
class ShoppingHomeSectionAdapter(private val dispatch: (UiEvent) -> Unit) :
    ListAdapter<ShoppingItem, ShoppingAdapter.BaseViewHolder>(SameItem) {

    override fun getItemViewType(position: Int) = if (getItem(position) is ShoppingItem.Header) HEADER else OTHER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShoppingAdapter.BaseViewHolder =
        if (viewType == HEADER) {
            AiRecommendationTitleViewHolder(AiRecommendationTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            object : ShoppingAdapter.BaseViewHolder(View(parent.context)) {}
        }

    override fun onBindViewHolder(holder: ShoppingAdapter.BaseViewHolder, position: Int) {
        val item = getItem(position)
        if (item is ShoppingItem.Header && holder is AiRecommendationTitleViewHolder) holder.bindNickname(item.nickname)
    }

    private object SameItem : DiffUtil.ItemCallback<ShoppingItem>() {
        override fun areItemsTheSame(oldItem: ShoppingItem, newItem: ShoppingItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: ShoppingItem, newItem: ShoppingItem) = oldItem == newItem
    }

    private companion object {
        const val HEADER = 0
        const val OTHER = 1
    }
}
