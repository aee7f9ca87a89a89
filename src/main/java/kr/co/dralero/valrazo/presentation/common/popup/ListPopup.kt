/*
 * Shows a list of strings in a popup anchored to the activity's decor view, with an optional title
 * and a callback for row taps. The content view, the list and the click binding are set up once at
 * construction. setItems replaces the adapter, setSize converts PopupSize values against the decor
 * view's current dimensions, and showAtCenter shows the popup in the middle of the window.
 */
package kr.co.dralero.valrazo.presentation.common.popup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import kr.co.dralero.valrazo.presentation.util.DimmedPopupWindow
import kr.co.dralero.valrazo.R

class ListPopup(private val activity: Activity) : DimmedPopupWindow(activity) {

    /**
     * This view is both the anchor for showing and the size reference in setSize, so ratio sizes
     * come out as zero if set before the window has been laid out.
     */
    val decorView: View = activity.window.decorView

    private val listView: ListView

    private var adapter: ItemAdapter? = null

    /**
     * Receives the popup, the tapped row view and its position; getItemText maps the position back
     * to its string.
     */
    var onItemSelectedListener: ((ListPopup, View?, Int) -> Unit)? = null

    init {
        val popupView = View.inflate(activity, R.layout.popup_list, null)
        setContentView(popupView)
        listView = contentView.findViewById<View>(R.id.list_popup_list) as ListView
        hideTitle()
        bindItemClicks()
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setItems(list: List<String>) {
        adapter = ItemAdapter(activity, list)
        listView.adapter = adapter
    }

    fun setSize(widthParam: PopupSize, heightParam: PopupSize) {
        width = widthParam.convertByDecorSize(decorView.width)
        height = heightParam.convertByDecorSize(decorView.height)
    }

    fun getItemText(position: Int): String {
        // Returns an empty string when no items were set; a position outside the list makes
        // ArrayAdapter.getItem throw.
        return adapter?.getItem(position) ?: ""
    }

    fun hideTitle() {
        (contentView.findViewById<View>(R.id.text_title_popup_list) as TextView).visibility = View.GONE
    }

    fun setTitle(characterSequence: CharSequence?) {
        val title = contentView.findViewById<View>(R.id.text_title_popup_list) as TextView
        title.text = characterSequence
        title.visibility = View.VISIBLE
    }

    fun bindItemClicks() {
        listView.setOnItemClickListener { _, view, position, _ ->
            onItemSelectedListener?.invoke(this, view, position)
        }
    }

    fun showAtCenter() {
        showAtLocation(decorView, Gravity.CENTER, 0, 0)
    }

    /**
     * Each constant holds either a fixed layout param or a fraction of the decor size. When a
     * ratio is set it takes precedence, so the param of the fill constants is never returned.
     */
    enum class PopupSize(private val param: Int, private val ratio: Float?) {
        SIZE_WRAP_CONTENT(ViewGroup.LayoutParams.WRAP_CONTENT, null),
        SIZE_MATCH_PARENT(ViewGroup.LayoutParams.MATCH_PARENT, null),
        SIZE_FILL_90(90000, 0.9f),
        SIZE_FILL_80(80000, 0.8f);

        // A ratio scales the decor size; without one the fixed layout param is used.
        fun convertByDecorSize(size: Int): Int {
            if (ratio != null) {
                // For example, SIZE_FILL_90 with a decor width of 1080 pixels gives (1080 *
                // 0.9).toInt() = 972.
                return (size * ratio).toInt()
            } else {
                return param
            }
        }
    }

    inner class ItemAdapter(
        context: Context,
        list: List<String>
    ) : ArrayAdapter<String>(context, 0, list) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var returnView = convertView
            // Rows are recycled: a convertView that is passed in is reused and only its text is
            // rewritten.
            if (returnView == null) {
                returnView = inflater.inflate(R.layout.item_list_popup, parent, false)
            }
            val textView = returnView!!.findViewById<View>(R.id.text_item_list_popup) as TextView
            textView.text = getItem(position)
            return returnView
        }
    }
}
