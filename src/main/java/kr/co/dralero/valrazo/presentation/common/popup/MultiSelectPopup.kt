/*
 * Shows a list popup whose rows render HTML-formatted text with an optional icon for each row and,
 * in multi-select mode, a checkbox. Rows whose positions are in selectedPositions are highlighted.
 * A row tap is only forwarded to the OnItemSelectedListener with its position; the tap handler
 * here neither changes the selection nor dismisses. The title and dim layers start hidden and
 * setTitle reveals the title. showAtCenter refreshes the rows, sizes the popup to 90% of the
 * window width and shows it centered.
 */
package kr.co.dralero.valrazo.presentation.common.popup

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import app.binding.ListPopupBinding
import app.binding.SelectItemBinding
import kr.co.dralero.valrazo.presentation.util.DimmedPopupWindow
import kr.co.dralero.valrazo.R

open class MultiSelectPopup(private val activity: Activity) : DimmedPopupWindow(activity) {

    private val binding by lazy { ListPopupBinding.inflate(LayoutInflater.from(activity), null, true) }

    private var adapter: SelectAdapter? = null

    private var multiSelectable = true

    /**
     * Positions in this set are drawn bold and in the selected text color, and in multi-select
     * mode their checkbox is shown as checked.
     */
    private var selectedPositions = HashSet<Int>()

    private var listener: OnItemSelectedListener? = null
    /**
     * Opaque caller data held for getTag and setTag.
     */
    private var tag: Any? = null
    /**
     * Indexed by row position; rows past the end of this array get no icon image.
     */
    private var iconResIds: IntArray = intArrayOf()

    init {
        binding.titleLayout.visibility = View.GONE
        binding.dim.visibility = View.GONE
        binding.list.setOnItemClickListener { _, view, position, _ ->
            listener?.onItemSelected(this, position)
        }
        contentView = binding.root
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
    }

    fun getTag(): Any? = tag

    fun setTag(o: Any) {
        tag = o
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    fun setItems(array: ArrayList<String>) {
        adapter = SelectAdapter(activity, array)
        binding.list.adapter = adapter
    }

    fun setTitle(title: CharSequence) {
        binding.tvTitle.text = title
        binding.titleLayout.visibility = View.VISIBLE
    }

    fun showAtCenter() {
        // Rebinds the visible rows so that changes to selection, icons or mode show up each time
        // the popup opens.
        adapter?.notifyDataSetChanged()
        val decorView = activity.window.decorView // top view of window
        // For example, a decor view 1080 pixels wide gives a width of 972; the height follows the
        // content.
        width = (decorView.width * 0.9).toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        showAtLocation(decorView, Gravity.CENTER, 0, 0)
    }

    inner class SelectAdapter(context: Context, array: ArrayList<String>) :
        ArrayAdapter<String>(context, 0, array) {

        var inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var binding: SelectItemBinding?
            if (convertView != null) {
                binding = DataBindingUtil.getBinding<SelectItemBinding>(convertView)
                if (binding == null) {
                    binding = SelectItemBinding.inflate(inflater, parent, false)
                }
            } else {
                binding = SelectItemBinding.inflate(inflater, parent, false)
                binding.root.background = StateListDrawable().apply {
                    addState(IntArray(0), ColorDrawable(Color.TRANSPARENT))
                    addState(intArrayOf(-android.R.attr.state_selected, android.R.attr.state_pressed),
                        ColorDrawable(ContextCompat.getColor(context, R.color.cool_gray_2)))
                }
                // ColorStateList uses the first state set that matches. Selected rows get
                // primary90, pressed rows that are not selected get warm_gray_3, and all other
                // rows fall to the empty default set's warm_gray_6.
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(-android.R.attr.state_selected, android.R.attr.state_pressed),
                    intArrayOf()
                )
                val textColors = intArrayOf(
                    ContextCompat.getColor(context, R.color.primary90),
                    ContextCompat.getColor(context, R.color.warm_gray_3),
                    ContextCompat.getColor(context, R.color.warm_gray_6)
                )
                val colorList = ColorStateList(states, textColors)
                binding.tv.setTextColor(colorList)
            }

            // Item strings are parsed as HTML in legacy mode, so any markup in them is rendered
            // and not shown as literal text.
            binding.tv.text = getItem(position)?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
            val isSelected = selectedPositions.contains(position)
            // Bold style and isSelected are both set on every bind, so a recycled view does not
            // keep the previous row's state.
            if (isSelected) {
                binding.tv.setTypeface(binding.tv.typeface, Typeface.BOLD)
            } else {
                binding.tv.setTypeface(binding.tv.typeface, Typeface.NORMAL)
            }
            binding.tv.isSelected = isSelected
            binding.icon.visibility = View.VISIBLE

            // Resource id 0 clears any image left over from a recycled row.
            if (position < iconResIds.size)
                binding.icon.setImageResource(iconResIds[position])
            else
                binding.icon.setImageResource(0)

            if (multiSelectable) {
                binding.checkbox.visibility = View.VISIBLE
                binding.checkbox.isSelected = selectedPositions.contains(position)
            } else {
                binding.checkbox.visibility = View.GONE
            }

            return binding.root
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda to setOnItemSelectedListener.
     */
    fun interface OnItemSelectedListener {
        fun onItemSelected(popupWindow: MultiSelectPopup, position: Int)
    }
}
