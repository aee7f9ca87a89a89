package adapters

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import model.OtherColorProduct

/** The product's other colours; a tap goes to [onClick]. */
class OtherColorProductAdapter(private val onClick: (OtherColorProduct) -> Unit) :
    RecyclerView.Adapter<OtherColorProductAdapter.ViewHolder>() {
    private var items: List<OtherColorProduct> = emptyList()

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setItems(items: List<OtherColorProduct>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = item.name()
        holder.text.setTextColor(Color.parseColor(item.color()))
        holder.text.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size
}
