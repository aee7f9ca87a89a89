package kr.co.dralero.valrazo.search.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.model.SearchQuery
import model.ProductPrediction

/** The autocomplete rows: each prediction's text, with what the user typed ([query]) in bold. */
class SearchProductAutocompleteAdapter(
    private val context: Context,
    private val predictions: ArrayList<ProductPrediction>,
    private val query: String?,
    private val clickListener: OnItemClickListener,
    private val coroutineScope: CoroutineScope,
) : RecyclerView.Adapter<SearchProductAutocompleteAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById<TextView>(R.id.item_search_query_text)!!
    }

    fun items(): List<ProductPrediction> = predictions

    fun setItems(items: List<ProductPrediction>) {
        predictions.clear()
        predictions.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = predictions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_query_autocomplete, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = SearchQuery(predictions[position].text).highlightKeyword(query)
        holder.itemView.setOnClickListener { clickListener.onItemClick(it, holder.bindingAdapterPosition) }
    }
}
