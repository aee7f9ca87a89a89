package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import model.SimilarColorProduct

/** The products of a similar colour; a tap goes to [onClick]. */
class SimilarColorProductAdapter(private val onClick: (SimilarColorProduct) -> Unit) :
    RecyclerView.Adapter<SimilarColorProductAdapter.ViewHolder>() {
    private var items: List<SimilarColorProduct> = emptyList()

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setItems(items: List<SimilarColorProduct>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = "${item.brandName()} ${item.name()} ${item.shadeName()}"
        holder.text.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size
}
