package kr.co.dralero.valrazo.presentation.shopping.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import databinding.AiRecommendationTitleBinding
import databinding.RecommendationListBinding
import databinding.ShoppingItemBinding
import ej.CategoryExploreIntentCreator
import qi.UiEvent
import shopping.RecommendationSection
import shopping.ShoppingItem

/**
 * The shopping home's rows below the banners and shortcuts ([ShoppingItem]s of ShoppingViewModel's state):
 * the recommendation shelves (RecommendationListViewHolder), the AI picks' nickname title and the AI-picked goods
 * (ShoppingItemViewHolder); the events go to [dispatch].
 */
class ShoppingHomeSectionAdapter(private val dispatch: (UiEvent) -> Unit) :
    ListAdapter<ShoppingItem, ShoppingAdapter.BaseViewHolder>(SameItem) {

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ShoppingItem.Header -> HEADER
        is ShoppingItem.RecommendationSections -> SECTIONS
        is ShoppingItem.GoodsItem -> GOODS
        else -> OTHER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShoppingAdapter.BaseViewHolder =
        if (viewType == HEADER) {
            AiRecommendationTitleViewHolder(AiRecommendationTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else if (viewType == SECTIONS) {
            RecommendationListViewHolder(RecommendationListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else if (viewType == GOODS) {
            ShoppingItemViewHolder(ShoppingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            object : ShoppingAdapter.BaseViewHolder(View(parent.context)) {}
        }

    override fun onBindViewHolder(holder: ShoppingAdapter.BaseViewHolder, position: Int) {
        val item = getItem(position)
        if (item is ShoppingItem.Header && holder is AiRecommendationTitleViewHolder) holder.bindNickname(item.nickname)
        // A pick's index counts the picks only.
        if (item is ShoppingItem.GoodsItem && holder is ShoppingItemViewHolder) {
            holder.bind(currentList.subList(0, position).count { it is ShoppingItem.GoodsItem }, item, dispatch)
        }
        // The shelves in the view model's order: custom, brand hall, then suggestion 5, 7, 2, 6, (1), 3 and 4.
        if (item is ShoppingItem.RecommendationSections && holder is RecommendationListViewHolder) with(item) {
            holder.bind(
                customRecommend?.toShelf(), brandHallRecommend, suggestionRecommendAll5?.toShelf(), suggestionRecommendAll7?.toShelf(),
                suggestionRecommendAll2?.toShelf(), suggestionRecommendAll6?.toShelf(), suggestionRecommendAll?.toShelf(),
                suggestionRecommendAll3?.toShelf(), suggestionRecommendAll4?.toShelf(), dispatch,
            )
        }
    }

    /** A shelf as the section composables draw it: "more" opens the list of its inventory under its experiment config. */
    private fun RecommendationSection.toShelf() = CategoryExploreIntentCreator(
        sectionId = shopSectionId, title = itemSubtitle, imageUrls = goods.take(3).map { it.imageUrl }, moreQuery = experimentConfigId,
        items = goods, showMore = goods.isNotEmpty(),
    )

    private object SameItem : DiffUtil.ItemCallback<ShoppingItem>() {
        override fun areItemsTheSame(oldItem: ShoppingItem, newItem: ShoppingItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: ShoppingItem, newItem: ShoppingItem) = oldItem == newItem
    }

    private companion object {
        const val HEADER = 0
        const val OTHER = 1
        const val SECTIONS = 2
        const val GOODS = 3
    }
}
