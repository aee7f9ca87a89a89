/*
 * A RecyclerView ListAdapter for the goods tab. Its GoodsTabItem rows are diffed by key and drawn
 * with three view types: ixroRel rows, bare image views and inflated text rows. Each bind first
 * reports the row's position and key to onImpression. It then fills the text, or loads the image
 * with Glide, and sets the click: a folded image unfolds the images and calls
 * onScrollToBottom(false), and the fold row folds them. The rows arrive through submitList, so
 * folding only takes effect when the caller submits a new list.
 */
package kr.co.dralero.valrazo.productdetail.view.goods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemIxroRelBinding
import com.bumptech.glide.Glide
import ixrorel.IxroRelViewHolder
import kr.co.dralero.valrazo.R
import model.ProductPrediction.Category

/**
 * The goods tab's list: its images (folded to the first until unfolded), texts and seller links. [onExpand] and
 * [onCollapse] fold the images, [onScrollToBottom] is told whether the list should move to its end, [onCategory]
 * opens a category and [onImpression] logs a shown row by position and place.
 */
class BrandState(
    private val onExpand: () -> Unit,
    private val onCollapse: () -> Unit,
    private val onScrollToBottom: (Boolean) -> Unit,
    private val onCategory: (Category) -> Unit,
    private val onImpression: (Int, String) -> Unit,
) : ListAdapter<GoodsTabItem, RecyclerView.ViewHolder>(DIFF) {

    /**
     * The fold button is an Image item, but it is drawn as a text row, so it gets TYPE_TEXT. Every
     * other Image item gets TYPE_IMAGE.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is GoodsTabItem.IxroRel -> TYPE_IXRO_REL
        is GoodsTabItem.Image -> if (item.image == GoodsImageItem.Collapse) TYPE_TEXT else TYPE_IMAGE
        is GoodsTabItem.Text, is GoodsTabItem.Business -> TYPE_TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_IXRO_REL -> IxroRelViewHolder(ItemIxroRelBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        // Image rows are plain full-width ImageViews. With adjustViewBounds and a wrap-content
        // height, the row's height follows the image's ratio.
        TYPE_IMAGE -> object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
            adjustViewBounds = true
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {}
        else -> object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_goods_tab_text, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // This runs on every bind, so a row that scrolls out and back in is reported again.
        onImpression(position, item.key)
        when (item) {
            is GoodsTabItem.IxroRel -> (holder as IxroRelViewHolder).bind(item.ixroRel)
            is GoodsTabItem.Text -> bindText(holder.itemView as TextView, item.text, null)
            is GoodsTabItem.Business -> with(item.info) {
                // Passes seven business fields, in this order, into pd22_business_info.
                val text = holder.itemView.context.getString(R.string.pd22_business_info, ceo, address, businessLicense, mailOrderLicense,
                    serviceCenter, serviceCenterTime, email)
                bindText(holder.itemView as TextView, text, null)
            }
            is GoodsTabItem.Image -> when (val image = item.image) {
                GoodsImageItem.Collapse -> bindText(holder.itemView as TextView, holder.itemView.context.getString(R.string.pd22_goods_collapse)) {
                    onCollapse()
                }
                is GoodsImageItem.CollapsedImage -> bindImage(holder.itemView as ImageView, image.url) {
                    onExpand()
                    // Unfolding also passes false to onScrollToBottom, so the list is told not to
                    // move to its end.
                    onScrollToBottom(false)
                }
                is GoodsImageItem.ExpandedImage -> bindImage(holder.itemView as ImageView, image.url, null)
                is GoodsImageItem.NoticeImage -> bindImage(holder.itemView as ImageView, image.url, null)
            }
        }
    }

    private fun bindText(view: TextView, text: String, onClick: (() -> Unit)?) {
        view.text = text
        // A null onClick clears any listener left from the holder's earlier row, because recycled
        // holders move between items of the same view type.
        view.setOnClickListener(onClick?.let { { _: View -> it() } })
    }

    private fun bindImage(view: ImageView, url: String, onClick: (() -> Unit)?) {
        view.contentDescription = url
        Glide.with(view).load(url).into(view)
        // Only folded images get a click; unfolded and notice images have their listener cleared.
        view.setOnClickListener(onClick?.let { { _: View -> it() } })
    }

    companion object {
        private const val TYPE_TEXT = 0
        private const val TYPE_IMAGE = 1
        private const val TYPE_IXRO_REL = 2

        private val DIFF = object : DiffUtil.ItemCallback<GoodsTabItem>() {
            // Identity is the key alone. An Image's key is its item's toString, so
            // CollapsedImage(url=x) and ExpandedImage(url=x) differ, and unfolding removes and
            // inserts rows instead of changing them.
            override fun areItemsTheSame(oldItem: GoodsTabItem, newItem: GoodsTabItem) = oldItem.key == newItem.key

            // Images compare by key, because the key already holds their kind and address. Text
            // rows compare their text, and ixroRel and business rows compare their payloads with
            // equals.
            override fun areContentsTheSame(oldItem: GoodsTabItem, newItem: GoodsTabItem) = when {
                oldItem is GoodsTabItem.Text && newItem is GoodsTabItem.Text -> oldItem.text == newItem.text
                oldItem is GoodsTabItem.IxroRel && newItem is GoodsTabItem.IxroRel -> oldItem.ixroRel == newItem.ixroRel
                oldItem is GoodsTabItem.Business && newItem is GoodsTabItem.Business -> oldItem.info == newItem.info
                else -> oldItem.key == newItem.key
            }
        }
    }
}
