/*
 * Feeds goods into a RecyclerView that is laid out as two columns. setItems swaps the whole
 * backing list and redraws it. onBindViewHolder then pushes each Goods into a GoodsView, wires a
 * click that reports the bound position to OnGoodsClickListener, and registers an impression
 * callback. It also pads the cell according to which column it falls in.
 */
package kr.co.dralero.valrazo.presentation.shopping.adapter

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import kr.co.dralero.valrazo.presentation.shopping.view.GoodsView
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import model.Goods

class ShoppingGoodsAdapter(
    private val clickListener: OnGoodsClickListener,
    private val onImpression: (position: Int, goods: Goods) -> Unit
) : RecyclerView.Adapter<ShoppingGoodsAdapter.GoodsViewHolder>() {

    private val items = ObservableArrayList<Goods>()

    init {
        // Item ids come from Goods.id, so each goods in a list needs a distinct id for stable ids
        // to hold.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    fun getItem(position: Int): Goods {
        return items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
        return GoodsViewHolder(GoodsView(parent.context, null, 2, false))
    }

    fun setItems(goodsItems: List<Goods>) {
        items.clear()
        items.addAll(goodsItems)
        // The list is fully replaced, so a full data-set-changed notification is used instead of
        // per-item updates.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        holder.apply {
            val goods = getItem(position)
            bind(goods)
            // The click and impression lambdas capture the position from bind time, so they report
            // the index the item had when it was last bound.
            goodsView.setOnClickListener { view ->
                onItemClicked(position, this@ShoppingGoodsAdapter, view)
            }
            ImpressionTracker.track(holder.itemView) {
                onImpression(position, goods)
            }

            // Left and right grid columns get mirrored inner spacing
            when (position % 2) {
                // The column comes from position parity. For example, position 3 gives 3 % 2 = 1,
                // which is the right column: 5dp left, 20dp right and 20dp bottom. Even positions
                // mirror this with 20dp left and 5dp right. Top padding is always 0.
                0 -> {
                    holder.itemView.setPadding(
                        KeyboardUtils.dpToPx(holder.itemView.context, 20),
                        0,
                        KeyboardUtils.dpToPx(holder.itemView.context, 5),
                        KeyboardUtils.dpToPx(holder.itemView.context, 20)
                    )
                }

                1 -> {
                    holder.itemView.setPadding(
                        KeyboardUtils.dpToPx(holder.itemView.context, 5),
                        0,
                        KeyboardUtils.dpToPx(holder.itemView.context, 20),
                        KeyboardUtils.dpToPx(holder.itemView.context, 20)
                    )
                }
            }
        }
    }

    private fun onItemClicked(position: Int, items: ShoppingGoodsAdapter, view: View) {
        // The click is dropped when the captured position is no longer within the adapter's
        // current item count, for example after a shorter list has replaced the old one.
        if (position >= items.itemCount) {
            return
        }

        clickListener.onGoodsClick(position)
    }

    interface OnGoodsClickListener {
        fun onGoodsClick(position: Int)
    }

    class GoodsViewHolder(val goodsView: GoodsView) : RecyclerView.ViewHolder(goodsView) {
        fun bind(goods: Goods) {
            goodsView.goodsInfo = goods
        }
    }

    companion object
}
