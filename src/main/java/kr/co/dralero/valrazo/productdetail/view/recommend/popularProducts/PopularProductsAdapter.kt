/*
 * A ListAdapter that shows ProductCardEntity items as cards, diffing first by id and then by full
 * equality. Each bind registers an impression observer on the card root, sets the product and a
 * click handler on the data binding, loads a small-scale image and flushes the bindings. The click
 * and impression callbacks both receive the position captured at bind time.
 */
package kr.co.dralero.valrazo.productdetail.view.recommend.popularProducts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import imagescale.ImageScale
import imageurl.ProductImageUrls as ImageUrlHelper
import com.google.android.flexbox.AlignSelf
import com.google.android.flexbox.FlexboxLayoutManager
import hg.ProductCardEntity
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import app.binding.PopularProductItemBinding
import imageloader.ImageLoader

open class PopularProductsAdapter(
    private val itemClickEvent: (ProductCardEntity, Int) -> Unit,
    private val onImpressionEvent: (View, Int, ProductCardEntity) -> Unit
) : ListAdapter<ProductCardEntity, PopularProductsAdapter.ProductViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * A single callback instance holds no state, so it is shared by every adapter instance.
         */
        private val DIFF_CALLBACK = ProductDiffCallback()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = PopularProductItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        bindProduct(holder, position)
    }

    private fun bindProduct(holder: ProductViewHolder, position: Int) {
        val product = getItem(position)

        // Registered again on every bind; the lambda captures this bind's position and product,
        // not the holder's later position.
        ImpressionTracker.observe(holder.binding.root) { view ->
            onImpressionEvent.invoke(view, position, product)
        }

        holder.binding.setProduct(product)

        holder.binding.setOnItemClick {
            itemClickEvent.invoke(product, position)
        }

        val context = holder.binding.root.context
        val itemImage = product.imageUrl
        // A null imageUrl becomes an empty string before the URL is built at ImageScale.S.
        val url = ImageUrlHelper.buildUrl(context, itemImage.orEmpty(), ImageScale.S)

        ImageLoader.load(holder.binding.imageView, url)
        // Applies the binding values now instead of on the next frame, so a recycled card does not
        // briefly show its previous product.
        holder.binding.executePendingBindings()
    }

    class ProductViewHolder(
        val binding: PopularProductItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Keep each card at its own width and aligned to the start of the flex line.
            val layoutParams = itemView.layoutParams
            // The flex settings are applied only when the params are flexbox ones; otherwise the
            // card keeps its default params.
            if (layoutParams is FlexboxLayoutManager.LayoutParams) {
                layoutParams.flexShrink = 0f
                layoutParams.alignSelf = AlignSelf.FLEX_START
            }
        }
    }

    class ProductDiffCallback : DiffUtil.ItemCallback<ProductCardEntity>() {
        override fun areItemsTheSame(
            oldItem: ProductCardEntity,
            newItem: ProductCardEntity
        ): Boolean = isSameProduct(oldItem, newItem)

        override fun areContentsTheSame(
            oldItem: ProductCardEntity,
            newItem: ProductCardEntity
        ): Boolean = isSameProductContent(oldItem, newItem)

        private fun isSameProduct(
            oldItem: ProductCardEntity,
            newItem: ProductCardEntity
        ): Boolean {
            // Items with the same id count as one item, and DiffUtil then checks contents; a
            // changed id is handled as a removal plus an insertion.
            return oldItem.id == newItem.id
        }

        private fun isSameProductContent(
            oldItem: ProductCardEntity,
            newItem: ProductCardEntity
        ): Boolean {
            // Relies on equals, so any difference equals reports causes the card to be rebound.
            return oldItem == newItem
        }
    }
}
