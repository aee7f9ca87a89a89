/*
 * Renders SearchQuery rows through ArrayAdapter and leaves the row text and the impression id to
 * subclasses. getView reuses a recycled row or inflates a new one whose ViewHolder is stored in
 * the view tag. bindText and bindImpression both read that tag, so every row must first pass
 * through inflateItem. Impressions are tracked only when the first constructor is given a handler;
 * the list constructor leaves the handler null and then only binds text.
 */
package kr.co.dralero.valrazo.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.model.SearchQuery
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker

abstract class AbsSearchQueryAdapter : ArrayAdapter<SearchQuery> {
    @LayoutRes
    private val layoutResId: Int
    private var inflater: LayoutInflater
    /**
     * Receives (row position, id from getQueryId); while null, bindImpression does nothing.
     */
    private var impressionHandler: ((Int, Int) -> Unit)? = null

    /**
     * Starts the adapter with no items and installs the impression handler.
     */
    constructor(context: Context, @LayoutRes layoutResId: Int, impressionHandler: ((Int, Int) -> Unit)?) : super(context, layoutResId) {
        this.layoutResId = layoutResId
        inflater = LayoutInflater.from(context)
        this.impressionHandler = impressionHandler
    }

    /**
     * Wraps the given list and sets no impression handler, so rows of this adapter are never
     * tracked.
     */
    constructor(context: Context, @LayoutRes layoutResId: Int, objects: List<SearchQuery>) : super(context, layoutResId, objects) {
        this.layoutResId = layoutResId
        inflater = LayoutInflater.from(context)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val itemView = convertView ?: inflateItem(layoutResId, parent)
        bindText(itemView, item)
        bindImpression(itemView, item, position)
        return itemView
    }

    private fun inflateItem(@LayoutRes layout: Int, parent: ViewGroup): View {
        // attachToRoot is false because the ListView adds the returned row itself.
        val convertView = inflater.inflate(layout, parent, false)

        val holder = ViewHolder().apply {
            textView = convertView.findViewById(R.id.item_search_query_text)
            deleteButton = convertView.findViewById(R.id.item_search_query_delete_button)
        }
        // Only rows created here carry a ViewHolder tag, and the casts in bindText and
        // bindImpression rely on every convertView having come from this method.
        convertView.tag = holder
        return convertView
    }

    private fun bindImpression(view: View, item: SearchQuery?, position: Int) {
        val holder = view.tag as ViewHolder
        impressionHandler?.let { impresion ->
            val adIndex = getQueryId(item) ?: 0
            holder.textView?.let {
                ImpressionTracker.track(it) {
                    impresion(position, adIndex)
                }
            }
        }
    }

    private fun bindText(view: View, item: SearchQuery?) {
        val holder = view.tag as ViewHolder
        holder.textView?.let {
            it.text = formatQuery(item)
        }
    }

    /**
     * Returns the row text; item is null when ArrayAdapter has no element for the position, and
     * the result goes straight into the TextView.
     */
    protected abstract fun formatQuery(item: SearchQuery?): CharSequence?

    protected abstract fun getQueryId(item: SearchQuery?): Int?

    class ViewHolder {
        var textView: TextView? = null
        var deleteButton: ImageView? = null
    }

}
