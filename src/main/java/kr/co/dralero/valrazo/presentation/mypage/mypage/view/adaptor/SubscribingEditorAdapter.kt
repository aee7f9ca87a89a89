/*
 * A RecyclerView adapter that renders rows from the editors list it was given. Taps on a row or on
 * its subscribe button go to EditorActionListener with the clicked view, the position and the
 * editor.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.adaptor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.hwahaeplus.model.Editor
import ui.EditorActionListener

/** The subscribed editors' rows: name, description and a subscribe button that shows the editor's current state. */
class SubscribingEditorAdapter(
    private val editors: ArrayList<Editor>,
    private val listener: EditorActionListener,
) : RecyclerView.Adapter<SubscribingEditorAdapter.ViewHolder>() {

    /**
     * Mutates the constructor's list in place, so any other holder of that list sees the change;
     * null just clears it. The whole list is then redrawn.
     */
    fun setEditors(items: List<Editor>?) {
        editors.clear()
        items?.let(editors::addAll)
        notifyDataSetChanged()
    }

    override fun getItemCount() = editors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscribing_editor, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val editor = editors[position]
        holder.name.text = editor.name
        holder.description.text = editor.description
        holder.subscribe.setText(if (editor.isSubscribed) R.string.editor_subscribed else R.string.editor_subscribe)
        // The position is read at tap time, so it follows later moves and can be
        // RecyclerView.NO_POSITION after removal. The editor passed is the one bound here.
        holder.itemView.setOnClickListener { listener.onItemClick(it, holder.bindingAdapterPosition, editor) }
        holder.subscribe.setOnClickListener { listener.onSubscribeClick(it, holder.bindingAdapterPosition, editor) }
    }

    /**
     * The three views are found once per holder; a layout missing any of the ids throws when the
     * holder is created.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.subscribing_editor_name)!!
        val description: TextView = view.findViewById(R.id.subscribing_editor_description)!!
        val subscribe: TextView = view.findViewById(R.id.subscribing_editor_subscribe)!!
    }
}
