/*
 * Base dialog that lists FolderItem rows under a title, with a body group that subclasses can
 * fill. onCreate drops the title bar before super.onCreate, then setupContent inflates the layout
 * and sizes the window to 90% of the screen width. It also applies the stored title, exposes body,
 * attaches any adapter and wires row clicks. A click stores the row index, redraws the list so
 * that row shows as selected and passes the dialog, index and item to the listener. Each show
 * clears the selection.
 */
package kr.co.dralero.valrazo.presentation.common.popup

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import app.binding.FolderItemBinding
import app.binding.ItemListDialogBinding
import folder.FolderItem

abstract class ItemListDialog(context: Context) : Dialog(context) {

    /**
     * Lazy, so setItems called before the first show inflates the layout early. setupContent then
     * reuses the same views.
     */
    val binding by lazy { ItemListDialogBinding.inflate(layoutInflater) }
    private var onItemSelectedListener: ((ItemListDialog, Int, FolderItem) -> Unit)? = null
    private var title: String? = null
    /**
     * A value of -1, set on every show, matches no row, so nothing is highlighted.
     */
    private var selectedIndex = 0

    lateinit var body: ViewGroup
        private set
    var adapter: FolderAdapter? = null
        private set

    /**
     * Inserts at the top of the list. This does nothing until setItems has created an adapter.
     */
    fun addItem(item: FolderItem) {
        adapter?.insert(item, 0)
    }

    fun setupWindow() {

        window?.apply {

            // The fully transparent window background lets the layout's own background shape be
            // the dialog's visible edge.
            setBackgroundDrawable(ColorDrawable(0x00000000))
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            setGravity(Gravity.CENTER)

            // get the screen size
            val wm = this@ItemListDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = wm.defaultDisplay
            val point = Point()
            dm.getSize(point)

            // Width is 90% of the display width, for example 1080px gives 972px. The height
            // follows the content.
            setLayout((point.x * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The feature request must come before any content is set, so it precedes super.onCreate
        // and setupContent.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setupContent()

    }

    open fun setupContent() {

        setContentView(binding.root)

        setupWindow()
        title?.let {
            binding.title.text = it
        }
        body = binding.categoryViewGroup
        adapter?.let {
            binding.listView.adapter = it
        }
        binding.listView.setOnItemClickListener { parent, _, position, _ ->
            selectedIndex = position
            // Redrawing makes getView re-read selectedIndex and move the highlight before the
            // listener runs.
            adapter?.notifyDataSetChanged()
            if (onItemSelectedListener != null) {
                val item = adapter?.getItem(selectedIndex)
                if (item != null) {
                    onItemSelectedListener?.invoke(
                        this@ItemListDialog,
                        selectedIndex,
                        item
                    )
                }
            }
        }
    }

    fun setItems(items: List<FolderItem>) {

        adapter = FolderAdapter(context, items)
        // Sets the list's adapter directly, so this works both before and after the dialog is
        // created.
        binding.listView.adapter = adapter
    }

    override fun show() {
        super.show()
        resetSelection()
        refreshList()
    }

    fun resetSelection() {
        selectedIndex = -1
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only requests a new layout pass. It does not reload the adapter data.
     */
    fun refreshList() {
        binding.listView.requestLayout()
    }

    /**
     * The stored title is applied only in setupContent, so it takes effect only if set before the
     * first show.
     */
    fun setDialogTitle(title: String) {
        this.title = title
    }

    fun getOnItemSelectedListener(): ((ItemListDialog, Int, FolderItem) -> Unit)? {
        return onItemSelectedListener
    }

    fun setOnItemSelectedListener(listener: ((ItemListDialog, Int, FolderItem) -> Unit)?) {
        onItemSelectedListener = listener
    }

    /**
     * Inner so getView can read the dialog's selectedIndex and layoutInflater.
     */
    inner class FolderAdapter(context: Context, objects: List<FolderItem>) :
        ArrayAdapter<FolderItem>(context, 0, objects) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val ret: FolderItemBinding?

            // a recycled row without a binding gets a freshly inflated one
            when (convertView) {
                null ->
                    ret = FolderItemBinding.inflate(layoutInflater, parent, false)
                else ->
                    ret = DataBindingUtil.getBinding<FolderItemBinding>(convertView)
                        ?: FolderItemBinding.inflate(layoutInflater, parent, false)
            }

            val item = getItem(position)

            ret!!.apply {
                // A null item gets resource 0 and an empty name.
                icon.setImageResource(item?.iconResId() ?: 0)
                name.text = item?.folderName ?: ""
                // The row's selected state is what shows the highlight. Every row is reset on each
                // bind, so recycled views do not keep an old highlight.
                layout.isSelected = selectedIndex == position
                // Applies the binding at once, so the row is up to date when it is returned.
                executePendingBindings()
            }

            return ret.root
        }
    }

    companion object {
        const val ITEM_LIMIT = 8
    }
}
