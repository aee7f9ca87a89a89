/*
 * Binds ValraZo+ content cards in a RecyclerView from the adapter's own mutable copy of the items.
 * setItems swaps the whole list and redraws every row. Each bound row shows the title, the editor,
 * a formatted view and like count, and a loaded thumbnail. A click reports the item and its
 * current adapter position.
 */
package kr.co.dralero.valrazo.hwahaeplus.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.hwahaeplus.ContentItem
import imageloader.ImageLoader
import kr.co.dralero.valrazo.R

/** The cards of a ValraZo+ content list: thumbnail, title, editor and counts. A click goes to [listener]. */
class ContentItemAdapter(
    private val listener: ValraZoPlusActivity.ItemClickListener,
    items: List<ContentItem>?,
) : RecyclerView.Adapter<ContentItemAdapter.ContentViewHolder>() {

    /**
     * This is a copy, so later changes to the caller's list don't reach the adapter. A null list
     * starts the adapter empty.
     */
    private val items = ArrayList<ContentItem>(items.orEmpty())

    fun setItems(newItems: List<ContentItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContentViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_valrazo_plus_content, parent, false)
    )

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.editor.text = item.editorName
        holder.counts.text = holder.itemView.context.getString(R.string.valrazo_plus_counts, item.viewCount, item.likeCount)
        ImageLoader.load(holder.thumbnail, item.thumbnailUrl)
        // bindingAdapterPosition is read when the click happens, so it reflects moves made since
        // binding. It can be NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener { listener.onItemClick(item, holder.bindingAdapterPosition) }
    }

    class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById<ImageView>(R.id.content_thumbnail)!!
        val title: TextView = view.findViewById<TextView>(R.id.content_title)!!
        val editor: TextView = view.findViewById<TextView>(R.id.content_editor)!!
        val counts: TextView = view.findViewById<TextView>(R.id.content_counts)!!
    }
}
