/*
 * Shows one TextView row for each PigmentGraph, with its name and pigment count, on a background
 * parsed from its colour string. setColors and setColorSet each replace their state and redraw
 * every row.
 */
package adapters

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import model.ColorSet
import model.PigmentGraph

/** The pigment graph: one row a shade, drawn in its colour, with how many pigment photos show it. */
class PigmentGraphAdapter : RecyclerView.Adapter<PigmentGraphAdapter.ViewHolder>() {
    private var colors: List<PigmentGraph> = emptyList()
    private var colorSet: ColorSet? = null

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setColors(colors: List<PigmentGraph>) {
        this.colors = colors
        notifyDataSetChanged()
    }

    fun setColorSet(colorSet: ColorSet?) {
        this.colorSet = colorSet
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val graph = colors[position]
        holder.text.text = "${graph.name()} ${graph.pigmentCount()}"
        holder.text.setBackgroundColor(Color.parseColor(graph.color()))
        // With no ColorSet the text colour is left alone, so a recycled row keeps whatever colour
        // it had before.
        colorSet?.let { holder.text.setTextColor(Color.parseColor(it.backgroundColor())) }
    }

    override fun getItemCount() = colors.size
}
