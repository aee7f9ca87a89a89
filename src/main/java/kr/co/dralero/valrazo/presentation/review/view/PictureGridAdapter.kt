/*
 * Shows each picture path as a decoded bitmap with a delete button. The list is the caller's own
 * ArrayList, changed in place, so the caller sees every addition and removal. Each change
 * refreshes the grid, and a deletion also tells the listener.
 */
package kr.co.dralero.valrazo.presentation.review.view

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import kr.co.dralero.valrazo.R

/** The attached pictures (file paths), each with a delete button; the listener hears of each removal. */
class PictureGridAdapter(private val context: Context, private val items: ArrayList<String>) : BaseAdapter() {

    interface OnItemRemovedListener {
        fun onItemRemoved()
    }

    private var onItemRemovedListener: OnItemRemovedListener? = null

    fun setOnItemRemovedListener(listener: OnItemRemovedListener) {
        onItemRemovedListener = listener
    }

    fun addAll(paths: List<String>) {
        // New paths are added to the end, after the existing pictures.
        items.addAll(paths)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused, and only a new one is inflated.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_gridview_with_delete, parent, false)
        view.findViewById<ImageView>(R.id.image_item_gridview_with_delete)!!
            .setImageBitmap(BitmapFactory.decodeFile(items[position]))
        view.findViewById<View>(R.id.delete_item_gridview_with_delete)!!.setOnClickListener {
            // The position is captured when the view is bound. Refreshing the grid rebinds the
            // cells, so later taps use the shifted positions.
            items.removeAt(position)
            notifyDataSetChanged()
            // The listener is called after the removal, so it sees the new count.
            onItemRemovedListener?.onItemRemoved()
        }
        return view
    }
}
