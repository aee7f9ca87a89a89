package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list of one-line text rows: a subclass draws an item into its row; a tap goes to [onClick]. */
abstract class TextRowAdapter<T>(private val onClick: (T) -> Unit) : RecyclerView.Adapter<TextRowAdapter.ViewHolder>() {
    private var items: List<T> = emptyList()

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setItems(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    protected abstract fun bind(text: TextView, item: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        bind(holder.text, item)
        holder.text.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size
}
